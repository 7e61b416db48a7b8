/*
 * Points the app at a local AppServer through ServerAddress.PROPERTY, opens ChatUiActivity, allows
 * overlays and marks a meeting as active. Pausing the activity and running two seconds of
 * main-looper time must add exactly one MeetingFloatView. Resuming must remove it.
 * meetingWindows() finds those views among every view the shadow window manager holds. The finally
 * block clears the property and stops the server even when an assertion fails.
 */
package com.hpplay.view.floatingview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.helper.WRStatusManager;
import com.hpplay.waterrabbit.view.desk.MeetingFloatView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** In a meeting, leaving the app puts the meeting's float window over other apps; coming back takes it down. */
@RunWith(RobolectricTestRunner.class)
public class MeetingFloatWindowTest {

    @Test
    public void meetingShowsItsFloatWindowOutsideTheApp() throws Exception {
        AppServer server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        try {
            ActivityController<ChatUiActivity> home = Robolectric.buildActivity(ChatUiActivity.class).setup();
            // Overlay drawing is allowed before the pause, because the window is expected to go
            // over other apps.
            ShadowSettings.setCanDrawOverlays(true);
            WRStatusManager.Companion.getMInstance().setMeetingStatus(true, 0);

            home.pause();
            // Advances the main looper's clock by two seconds, running every task due by then,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            List<View> shown = meetingWindows();
            assertEquals(1, shown.size());
            // Without the microphone permission the window hides the mic; "open app" stays.
            assertEquals(View.GONE, shown.get(0).findViewById(R.id.ivMic).getVisibility());
            assertEquals(View.VISIBLE, shown.get(0).findViewById(R.id.ivOpenApp).getVisibility());

            home.resume();
            // No looper time is run after resume(), so the window must be gone by the time resume
            // returns.
            assertEquals(0, meetingWindows().size());
        } finally {
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop();
        }
    }

    private static List<View> meetingWindows() {
        Context app = ApplicationProvider.getApplicationContext();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = new ArrayList<>();
        // Shadow.extract gets Robolectric's shadow of the window manager; filtering by type skips
        // the activity's own windows.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof MeetingFloatView) shown.add(view);
        }
        return shown;
    }
}
