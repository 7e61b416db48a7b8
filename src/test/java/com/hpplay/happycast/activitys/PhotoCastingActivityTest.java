package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Casting a folder's photos to a TV that asks for its screen code. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCastingActivityTest {

    /** The code window closed by a touch outside it opens again when the TV asks for the code once more. */
    @Test
    public void screenCodeWindowClosedOutsideOpensAgain() {
        Application app = ApplicationProvider.getApplicationContext();
        DataCacheUtil.getInstance().putCacheData(Media.class.getName(), new ArrayList<>(Collections.singletonList("/sdcard/a.jpg")));
        PhotoCastingActivity page = Robolectric.buildActivity(PhotoCastingActivity.class, new Intent().putExtra("position", 0)).setup().get();

        page.playerListenerTemp.onError(null, 0, 211026); // the TV asks for its screen code
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow first = shadowOf(app).getLatestPopupWindow();
        assertTrue(first.isShowing());
        long now = SystemClock.uptimeMillis();
        first.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());

        page.playerListenerTemp.onError(null, 0, 211026);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }
}
