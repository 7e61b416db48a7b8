/*
 * Checks that Lifecycle, initialised while the app's process is reported as cached and its only
 * activity is already stopped, reports a launch action when that activity restarts and an exit
 * action when it stops again, in that order. The actions are collected from TrackingManager's
 * action-tracking hook.
 */
package com.torvalia.adsdk.lib.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.tracking.ActionTrackManager;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void initInTheBackgroundReportsTheNextLaunchAndExit() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> actions = new ArrayList<>();
        // The report URL points at a loopback port. The actions are read from the registered hook
        // instead.
        PtgAdSdkInternal.getInstance().setReportUrl("http://127.0.0.1:9/report");
        // Only each action's service name is recorded, in call order.
        TrackingManager.get().registerActionTracking((serviceName, urls, data) -> actions.add(serviceName));
        // The activity reaches stopped before init, so Lifecycle never sees it in the foreground
        // when it starts.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup().pause().stop();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED makes the shadow ActivityManager report the app's own process as in
        // the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        Lifecycle.getInstance().init(app);
        controller.restart().resume().pause().stop();
        // Idling the main looper runs callbacks posted during the restart and the stop before the
        // actions are compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(ActionTrackManager.ACTION_LAUNCH_APP, ActionTrackManager.ACTION_EXIT_APP), actions);
    }
}
