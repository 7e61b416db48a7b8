/*
 * Runs one Robolectric test that stands up a server and a TV receiver, connects to the TV from a
 * QR link, starts a mirror through the capture consent and capture service, and then pauses it
 * with no trial left. The home page is then built, and the test reads the job scheduler's pending
 * jobs to check that both the mirror-page job and the cashier job were scheduled. Each job's
 * onStartJob is then called by hand, once while the mirror runs and once after it stops. The
 * server property is cleared in tearDown so that it is not left set for a later test.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.advertisement.RewardAdManager;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.service.StartCashierJobService;
import com.hpplay.common.service.StartMirrorScreenJobService;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.component.screencapture.ScreenCaptureService;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The delayed cashier reminder that the legacy home schedules when the mirror's trial time is up. */
@RunWith(RobolectricTestRunner.class)
public class DelayedCashierJobTest {
    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) server.stop();
        if (tv != null) tv.close();
    }

    /**
     * The phone mirrors to the TV and its trial is used up (the mirror is paused behind the expansion screen);
     * back on the home, the jump to the mirror page (whose time-over opens the buy-rights window) and the cashier
     * job are scheduled; the jump is made once. The cashier job ends while the mirror runs and asks to run again once
     * it stopped.
     */
    @Test
    public void trialOverOnTheHomeSchedulesTheCashierJob() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.init();
        AppSession.getInstance().loadSession();
        SearchVideosTest.signIn(server); // the home checks the token and logs a flag-only user out, which ends the mirror
        // A one-element array lets the anonymous listener hand the parsed service info back to the
        // awaiting test.
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        await(() -> found[0] != null);
        SDKManager.getInstance().connect(found[0], 1);
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
        SDKManager.getInstance().startMirror(false);
        // This slot is reused by every await below: each poll takes the next started intent and
        // keeps polling until one of the expected class turns up, so intents for other classes are
        // consumed and skipped.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CapturePermissionActivity.class.getName().equals(started[0].getComponent().getClassName()));
        CapturePermissionActivity consent = Robolectric.buildActivity(CapturePermissionActivity.class, started[0]).setup().get();
        // Answering the consent page's pending request with RESULT_OK and an empty intent stands
        // for the user allowing the capture.
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && ScreenCaptureService.class.getName().equals(started[0].getComponent().getClassName()));
        // The capture service is built from its started intent and given startCommand(0, 1), since
        // Robolectric does not run a service it only records as started.
        Robolectric.buildService(ScreenCaptureService.class, started[0]).create().startCommand(0, 1);
        await(() -> SDKManager.getInstance().isCastScreening("test"));
        RewardAdManager.getInstance().pauseMirror(consent, false); // as the home does when no trial is left

        ARouterUtils.navigation("/app/HomePageActivity");
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && HomePageActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Activity home = Robolectric.buildActivity(HomePageActivity.class, started[0]).setup().get();
        List<String> jobs = new ArrayList<>();
        // Only the class names of the services are kept, which is enough to show that each job was
        // scheduled.
        for (JobInfo job : home.getSystemService(JobScheduler.class).getAllPendingJobs()) jobs.add(job.getService().getClassName());
        assertTrue(jobs.contains(StartMirrorScreenJobService.class.getName()));
        assertTrue(jobs.contains(StartCashierJobService.class.getName()));

        StartMirrorScreenJobService mirrorJob = Robolectric.setupService(StartMirrorScreenJobService.class);
        mirrorJob.onStartJob(null);
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && MirrorScreenActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // The jump carries timeOver=true, which the mirror page reads to open the buy-rights
        // window.
        assertTrue(started[0].getBooleanExtra("timeOver", false));
        assertTrue(shadowOf(mirrorJob).getIsRescheduleNeeded());
        mirrorJob.onStartJob(null); // the run it asked for again jumps no more
        shadowOf(Looper.getMainLooper()).idle();
        // This drains every activity started since the first jump and fails if any of them is
        // another mirror page.
        while ((started[0] = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(MirrorScreenActivity.class.getName().equals(started[0].getComponent().getClassName()));
        }
        StartCashierJobService cashier = Robolectric.setupService(StartCashierJobService.class);
        // While the mirror still runs, the cashier job returns false and neither finishes nor asks
        // to reschedule.
        assertFalse(cashier.onStartJob(null));
        assertFalse(shadowOf(cashier).getIsJobFinished());
        SDKManager.getInstance().stopPlay();
        await(() -> !SDKManager.getInstance().isCastScreening("test"));
        // Once casting has stopped, the same job asks to be rescheduled.
        cashier.onStartJob(null);
        assertTrue(shadowOf(cashier).getIsRescheduleNeeded());
    }
}
