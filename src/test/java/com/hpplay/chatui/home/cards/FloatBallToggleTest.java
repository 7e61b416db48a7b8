/*
 * Drives the home activity under Robolectric against a local app server to check when the mirror
 * float window is shown. Before each test the server is started and its URL put into the
 * ServerAddress system property, and only then is ChatUiActivity built. After each test the mirror
 * is stopped, the property cleared and the server stopped, in that order. Each test sets the
 * overlay permission, switches the ball through FloatBallToggleAction and starts a screen mirror
 * through LelinkMirrorManager.INSTANCE. It then pauses the activity and counts the MirrorFloatView
 * instances among the views held by the shadow window manager. The last test also connects the SDK
 * to a TvReceiver found by a QR-code parse and taps the float window's buttons.
 */
package com.hpplay.chatui.home.cards;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.cast.LelinkMirrorManager;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppConfig;
import com.hpplay.common.R;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.activitys.MirrorFromHomeTest;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.view.floatingview.MirrorFloatView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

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
    /**
     * Built and set up again before each test; leaveApp and home.resume move this same controller
     * through pause and resume.
     */
    private ActivityController<ChatUiActivity> home;

    @Before
    public void startHome() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Set before the activity is built, so the address is already in place while the activity
        // runs create, start and resume.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        // setup() runs the activity through create, start, post-create and resume, and makes it
        // visible.
        home = Robolectric.buildActivity(ChatUiActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The mirror manager is a singleton shared by every test in the sandbox, so it is stopped
        // here so that one test's running mirror does not carry into the next.
        LelinkMirrorManager.INSTANCE.stop();
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void ballOnShowsTheFloatWindowOutsideTheAppAndOffShowsNone() {
        // Overlays allowed, so the float window can be added; the permission test below sets the
        // opposite.
        ShadowSettings.setCanDrawOverlays(true);
        // invoke(true) turns the ball on; the same action with invoke(false) turns it off further
        // down.
        new FloatBallToggleAction(true, "home", "cast", home.get()).invoke(true);
        LelinkMirrorManager.INSTANCE.start(home.get(), LelinkMirrorManager.MirrorIntent.SCREEN,
                LelinkMirrorManager.AnalyticsOwner.SCREEN);

        // After the pause and two seconds of looper time exactly one float window is attached, and
        // resuming the home takes it away again.
        leaveApp();
        assertEquals(1, floatWindows());
        home.resume();
        assertEquals(0, floatWindows());

        // The mirror is still running here, so a count of zero after leaving the app is down to
        // the ball being off.
        new FloatBallToggleAction(true, "home", "cast", home.get()).invoke(false);
        leaveApp();
        assertEquals(0, floatWindows());
    }

    @Test
    public void ballOnWithoutOverlayPermissionOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        // Drains every intent the home started during setup, so the next started activity read
        // below is the one the toggle opens.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // what the home opened at its start
        }
        // With overlays refused, turning the ball on starts the overlay-permission settings screen
        // instead of adding a window.
        new FloatBallToggleAction(false, "movie_mirror", "cast", home.get()).invoke(true);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        // The settings screen is pointed at this app through a "package:" URI naming its own
        // package.
        assertEquals("package:" + home.get().getPackageName(), next.getDataString());
    }

    /** The float window of the home's mirror pauses and resumes it, and its stop ends it on the TV and goes. */
    @Test
    @Config(instrumentedPackages = {"com.hpplay.chatui.home.cards", "com.hpplay.chatui.cast"}) // own sandbox, as above
    public void floatPausesAndStopsTheHomesMirror() throws Exception {
        // try-with-resources closes the receiver even when an assertion fails.
        try (TvReceiver tv = TvReceiver.start("Living Room")) {
            AppConfig.init();
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // A one-element array, because the anonymous listener can only capture effectively
            // final locals; it writes its result into the slot.
            LelinkServiceInfo[] found = new LelinkServiceInfo[1];
            // The parsed link carries the receiver's host and port. The listener's result is read
            // by the await that follows, which polls until the slot is filled.
            SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.getHost()
                    + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                        @Override
                        public void onParseResult(int code, LelinkServiceInfo info) {
                            found[0] = info;
                        }
                    });
            await(() -> found[0] != null);
            SDKManager.getInstance().connect(found[0], 1);
            // Connection is asynchronous, so this polls until the SDK reports a connected service.
            await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
            ShadowSettings.setCanDrawOverlays(true);
            new FloatBallToggleAction(true, "home", "cast", home.get()).invoke(true);
            LelinkMirrorManager.INSTANCE.start(home.get(), LelinkMirrorManager.MirrorIntent.SCREEN,
                    LelinkMirrorManager.AnalyticsOwner.SCREEN);
            // Waits until the receiver itself reports an incoming mirror before the app is left.
            await(tv::isMirroring);
            MirrorFromHomeTest.grantCapture();
            leaveApp();

            // The first tap pauses the mirror and the second resumes it, each read back from the
            // manager's paused state.
            tap(R.id.ivPauseMirror);
            assertTrue(LelinkMirrorManager.INSTANCE.getPausedState().getValue());
            tap(R.id.ivPauseMirror);
            assertFalse(LelinkMirrorManager.INSTANCE.getPausedState().getValue());
            // Stopping from the float window must send a TEARDOWN for the mirror's RTSP session to
            // the receiver within 15 seconds. It must also leave the manager inactive and remove
            // the window.
            tap(R.id.ivStopMirror);
            assertNotNull(tv.await("TEARDOWN", "rtsp://" + tv.getHost() + "/2182745467221657149", 15000));
            assertFalse(LelinkMirrorManager.INSTANCE.isActive().getValue());
            assertEquals(0, floatWindows());
        }
    }

    /** A tap on the float window's button, as its touch listener takes it. */
    private static void tap(int id) {
        // Uses the first attached MirrorFloatView; get() throws if no float window is attached.
        View button = floatWindow().findViewById(id);
        // A down and an up at 0,0 with zero timestamps are dispatched, because performClick would
        // bypass the button's touch listener.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs whatever the listener posted to the main looper, so the state it changes can be
        // asserted right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void leaveApp() {
        home.pause();
        // Advances the paused main looper's clock by two seconds, running work the pause posted
        // with a delay of up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int floatWindows() {
        // Counts only float windows among all attached windows; the stream count is a long,
        // narrowed to int.
        return (int) windows().stream().filter(view -> view instanceof MirrorFloatView).count();
    }

    private static View floatWindow() {
        return windows().stream().filter(view -> view instanceof MirrorFloatView).findFirst().get();
    }

    private static List<View> windows() {
        Application app = ApplicationProvider.getApplicationContext();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps each view added through addView until it is removed, so
        // this list is what is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }
}
