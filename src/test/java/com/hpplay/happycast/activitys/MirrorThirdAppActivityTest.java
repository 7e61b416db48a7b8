package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.HomeCardFragment;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.helper.MirrorHelper;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Mirroring one app: the app picked on the home while the phone mirrors, and the cast-app page (its route). */
@RunWith(RobolectricTestRunner.class)
public class MirrorThirdAppActivityTest {
    private static final ComponentName VIDEO = new ComponentName("com.example.hotvideo", "com.example.hotvideo.MainActivity");
    private static AppServer server;
    private TvReceiver tv;

    /** Before the app starts, so the base URLs its start computes point at the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @After
    public void closeTv() throws Exception {
        if (tv != null) tv.close();
    }

    /**
     * While the phone mirrors to the TV, the home's hot-play app is picked: the installed app opens. The cast-app page
     * names the TV and the app, its button opens the app again, its pause pauses the mirror and its stop, confirmed,
     * ends the mirror on the TV.
     */
    @Test
    public void anAppPickedWhileMirroringOpensAndItsPageStopsTheMirror() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        install(app);
        SearchVideosTest.signIn(server); // an account of the server's
        Activity home = MirrorFromHomeTest.homeWithTv(tv);
        MirrorFromHomeTest.mirrorFromHome(home, tv);

        // the home's hot-play card (the server's), its app picked
        for (Fragment tab : ((HomePageActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeCardFragment) ((HomeCardFragment) page).loadVideoCards();
            }
        }
        RecyclerView cards = home.findViewById(R.id.card_container_view);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        cards.scrollToPosition(2);
        await(() -> home.findViewById(R.id.item_hot_name_tv) != null);
        Utils.clearClickTime();
        ((View) home.findViewById(R.id.item_hot_name_tv).getParent()).performClick();
        awaitStarted(app, VIDEO.getClassName());

        shadowOf(app).clearNextStartedActivities();
        ARouterUtils.navigation("/app/MirrorThirdAppActivity");
        MirrorThirdAppActivity page = Robolectric.buildActivity(MirrorThirdAppActivity.class,
                PageSteps.started(app, MirrorThirdAppActivity.class)).setup().get();
        assertEquals("【Living Room】", ((TextView) page.findViewById(R.id.tvMirror)).getText().toString());
        TextView open = page.findViewById(R.id.tvOpenApp);
        assertEquals("打开示例视频", open.getText().toString());
        Utils.clearClickTime();
        open.performClick();
        awaitStarted(app, VIDEO.getClassName());

        Thread.sleep(600); // past the page's click guard
        page.findViewById(R.id.cast_pause_btn).performClick();
        await(() -> SDKManager.getInstance().isMirrorPause);
        Thread.sleep(600);
        page.findViewById(R.id.cast_stop_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        await(() -> !tv.isMirroring());
        assertNotNull(tv.await("TEARDOWN", "rtsp://" + tv.getHost() + "/2182745467221657149", 1000));
    }

    /**
     * While mirroring, the cast-app page's mode row opens the mirror-mode sheet, which checks the current mode and
     * offers only the modes the TV has: this TV (connected by its code) says neither smooth nor video mode, so only
     * normal is offered, and tapping it, the mode already in use, only closes the sheet.
     */
    @Test
    public void theModeRowOffersOnlyTheModesTheTvHas() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        SearchVideosTest.signIn(server);
        MirrorFromHomeTest.mirrorFromHome(tv);
        shadowOf(app).clearNextStartedActivities();
        ARouterUtils.navigation("/app/MirrorThirdAppActivity");
        MirrorThirdAppActivity page = Robolectric.buildActivity(MirrorThirdAppActivity.class,
                PageSteps.started(app, MirrorThirdAppActivity.class)).setup().get();
        page.findViewById(R.id.rlMirrorMode).performClick();
        Fragment[] sheet = new Fragment[1];
        await(() -> (sheet[0] = page.getSupportFragmentManager().findFragmentByTag("MirrorModeSwitchDialog")) != null
                && sheet[0].getView() != null);
        View modes = sheet[0].getView();
        assertEquals(View.VISIBLE, modes.findViewById(R.id.ivSelectedNormalMode).getVisibility());
        assertEquals(View.GONE, modes.findViewById(R.id.smoothModeGroup).getVisibility());
        assertEquals(View.GONE, modes.findViewById(R.id.videoModeGroupBg).getVisibility());
        modes.findViewById(R.id.normalModeGroupBg).performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("MirrorModeSwitchDialog") == null);
        assertEquals(0, MirrorHelper.INSTANCE.getCurrentMirrorMode());
        assertTrue(tv.isMirroring());
    }

    /**
     * A TV whose connect message says it has the mirror's video mode: the cast-app page's mode sheet offers it, and
     * switching to it, confirmed, shows the mode and mirrors anew in it (the TV's session ends and starts again).
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.helper") // own sandbox: the mirror session and its mode are process-wide
    public void aTvWithVideoModeIsSwitchedToIt() throws Exception {
        tv = TvReceiver.start("Living Room");
        tv.setVideoMode(true);
        Application app = ApplicationProvider.getApplicationContext();
        SearchVideosTest.signIn(server); // the mirror's new start asks for an account
        MirrorFromHomeTest.mirrorFromHome(tv);
        await(() -> SDKManager.getInstance().supportMirrorVideoMode); // the TV's connect message, handled
        shadowOf(app).clearNextStartedActivities();
        ARouterUtils.navigation("/app/MirrorThirdAppActivity");
        MirrorThirdAppActivity page = Robolectric.buildActivity(MirrorThirdAppActivity.class,
                PageSteps.started(app, MirrorThirdAppActivity.class)).setup().get();
        page.findViewById(R.id.rlMirrorMode).performClick();
        Fragment[] sheet = new Fragment[1];
        await(() -> (sheet[0] = page.getSupportFragmentManager().findFragmentByTag("MirrorModeSwitchDialog")) != null
                && sheet[0].getView() != null);
        View video = sheet[0].getView().findViewById(R.id.videoModeGroupBg);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        assertEquals("视频模式", ((TextView) page.findViewById(R.id.tvMirrorMode)).getText().toString());
        assertEquals(1, MirrorHelper.INSTANCE.getCurrentMirrorMode());
        await(() -> tv.getRequests().toString().matches(".*TEARDOWN .*RECORD .*"));
        MirrorFromHomeTest.grantCapture(); // the new mirror asks for the capture again
        await(() -> SDKManager.getInstance().isStartingMirror()); // and, granted, starts
        assertTrue(tv.isMirroring());
        assertEquals(1, MirrorHelper.INSTANCE.getCurrentMirrorMode());
    }

    private static void awaitStarted(Application app, String page) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null
                && page.equals(started[0].getComponent().getClassName()));
    }

    /** The phone has the app, with its launcher activity. */
    private static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = VIDEO.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = VIDEO.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(VIDEO);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(VIDEO, filter);
    }
}
