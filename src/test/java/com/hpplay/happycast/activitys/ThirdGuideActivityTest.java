package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hpplay.common.util.SpUtils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The guide of a third-party video app: install it from its download link, or open it by its package. */
@RunWith(RobolectricTestRunner.class)
public class ThirdGuideActivityTest {

    /** A missing app names itself on the install button, which opens the app's download link. */
    @Test
    public void installOpensTheDownloadLink() {
        ThirdPartApp app = app("http://127.0.0.1/video.apk");
        ThirdGuideActivity activity = open(app, false);

        TextView install = activity.findViewById(R.id.app_video_hint_tv);
        assertEquals("请先安装「影视」", install.getText().toString());
        install.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/video.apk", started.getDataString());
    }

    /** Opening an app whose package is not on the phone keeps the page with "打开应用失败"; the package is still stored. */
    @Test
    public void openingAnAbsentPackageSaysItFailed() {
        ThirdGuideActivity activity = open(app(null), true);

        TextView open = activity.findViewById(R.id.app_video_tv);
        assertEquals("打开影视", open.getText().toString());
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("打开应用失败", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.absentvideo", SpUtils.getString("packageName", ""));
        assertFalse(activity.isFinishing());
    }

    private static ThirdPartApp app(String downloadUrl) {
        ThirdPartApp app = new ThirdPartApp();
        app.setName("影视");
        app.setPackageName("com.example.absentvideo");
        app.setAppDlUrl(downloadUrl);
        app.setWanUrl("http://127.0.0.1/guide.mp4");
        app.setLanUrl("http://127.0.0.1/guide.mp4");
        return app;
    }

    private static ThirdGuideActivity open(ThirdPartApp app, boolean installed) {
        Intent intent = new Intent().putExtra("app", app).putExtra("tag", installed).putExtra("iswifi", false);
        ThirdGuideActivity activity = Robolectric.buildActivity(ThirdGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
