package com.hpplay.chatui.home.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.cast.LelinkMirrorManager;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.view.floatingview.MirrorFloatView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The home's quick-control ball: with it on, leaving the app while the home mirrors the screen puts
 * the mirror float window over other apps; coming back takes it down; with it off, none is shown.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (another instrumentation configuration): ActivityLifecycle binds the first Application
// of a sandbox only, and this job needs the app's pause seen by it.
@Config(instrumentedPackages = "com.hpplay.chatui.home.cards")
public class FloatBallToggleTest {

    private AppServer server;
    private ActivityController<ChatUiActivity> home;

    @Before
    public void startHome() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        home = Robolectric.buildActivity(ChatUiActivity.class).setup();
    }

    @After
    public void tearDown() {
        LelinkMirrorManager.INSTANCE.stop();
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void ballOnShowsTheFloatWindowOutsideTheAppAndOffShowsNone() {
        ShadowSettings.setCanDrawOverlays(true);
        new FloatBallToggleAction(true, "home", "cast", home.get()).invoke(true);
        LelinkMirrorManager.INSTANCE.start(home.get(), LelinkMirrorManager.MirrorIntent.SCREEN,
                LelinkMirrorManager.AnalyticsOwner.SCREEN);

        leaveApp();
        assertEquals(1, floatWindows());
        home.resume();
        assertEquals(0, floatWindows());

        new FloatBallToggleAction(true, "home", "cast", home.get()).invoke(false);
        leaveApp();
        assertEquals(0, floatWindows());
    }

    @Test
    public void ballOnWithoutOverlayPermissionOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // what the home opened at its start
        }
        new FloatBallToggleAction(false, "movie_mirror", "cast", home.get()).invoke(true);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        assertEquals("package:" + home.get().getPackageName(), next.getDataString());
    }

    private void leaveApp() {
        home.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int floatWindows() {
        Application app = ApplicationProvider.getApplicationContext();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        int n = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof MirrorFloatView) n++;
        }
        return n;
    }
}
