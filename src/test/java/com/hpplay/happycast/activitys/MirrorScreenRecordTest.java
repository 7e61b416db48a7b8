/*
 * Runs a whole mirror-and-record session under Robolectric. mirrorToTv starts a local app server
 * and a TV receiver, points the app at the server through a system property, connects the SDK to
 * the TV from its QR link, starts the mirror and grants the capture consent. The test then opens
 * the mirror page as its notification would and steps through start, pause, resume and stop. The
 * server and TV are kept in fields so that tearDown can stop playback, clear the property and
 * close both after every test.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.ScreenRecordUtil;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.component.screencapture.ScreenCaptureService;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.io.File;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * While the phone mirrors to a TV, the user opens the mirror page (as the mirror's notification
 * does) and records the mirrored screen to a local file: start, pause, resume and stop.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorScreenRecordTest {

    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        // Playback is stopped first, while the TV it mirrors to is still open.
        LelinkSourceSDK.getInstance().stopPlay();
        System.clearProperty(ServerAddress.PROPERTY);
        // Both fields may still be null if mirrorToTv failed before assigning them.
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    @Test
    public void recordingTheMirrorStartsPausesAndStopsFromTheMirrorPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The mirror must already be running before the page is built, as it is when the
        // notification opens the page.
        mirrorToTv(app);
        Activity page = Robolectric.buildActivity(MirrorScreenActivity.class,
                new Intent(app, MirrorScreenActivity.class).putExtra("FROM_NOTIFICATION", true)).setup().get();
        TextView state = page.findViewById(R.id.tvVideoRecord);
        TextView pause = page.findViewById(R.id.tvPauseRecord);
        assertEquals("录制到本地", ((TextView) page.findViewById(R.id.tvStartRecord)).getText().toString());

        // Recording starts asynchronously, so the label is awaited before the SDK's recording
        // state is checked.
        tap(page.findViewById(R.id.tvStartRecord));
        await(() -> "录制中...".contentEquals(state.getText()));
        assertTrue(LelinkSourceSDK.getInstance().isScreenRecording());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvStopRecord).getVisibility());
        // the resolution is locked while recording
        assertEquals("录屏时不可调整分辨率", ((TextView) page.findViewById(R.id.tvResolutionInfo)).getText().toString());
        // The same button toggles: the first tap turns its label to "继续", and the second turns it
        // back to "暂停".
        tap(pause);
        await(() -> "继续".contentEquals(pause.getText()));
        tap(pause);
        await(() -> "暂停".contentEquals(pause.getText()));

        // Stopping is done once the start button shows again. After that the label reverts and the
        // file has been written.
        tap(page.findViewById(R.id.tvStopRecord));
        await(() -> page.findViewById(R.id.tvStartRecord).getVisibility() == View.VISIBLE);
        assertEquals("同步录制屏幕", state.getText().toString());
        assertTrue(!LelinkSourceSDK.getInstance().isScreenRecording());
        // the capture engine's recorder wrote the mirrored screen to the page's file
        assertTrue(new File(ScreenRecordUtil.Companion.getScreenRecordSavePath()).isFile());
    }

    /** The phone connects to the TV by its QR link and mirrors to it, the capture consent granted. */
    private void mirrorToTv(Application app) throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        // The app's configuration and the linker's context are set before any SDK call, so that
        // the linker works with this test's application.
        AppConfig.init();
        ModuleLinker.getInstance().setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        // The parsed TV arrives through the callback into found[0], which connect reads straight
        // after.
        sdk.addQRCodeToLelinkServiceInfo("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), (code, info) -> found[0] = info);
        sdk.connect(found[0]);
        await(() -> !sdk.getConnectInfos().isEmpty());
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_MIRROR);
        info.setLelinkServiceInfo(found[0]);
        sdk.startMirror(info);
        // Waits up to 10 s for the TV to receive the RECORD request on the mirror's session URL.
        assertNotNull(tv.await("RECORD", "rtsp://" + tv.getHost() + "/2182745467221657149", 10000));
        Intent[] started = new Intent[1];
        // Robolectric only records the consent activity's start, so the test builds it and feeds
        // RESULT_OK to the projection request it made.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        CapturePermissionActivity consent = Robolectric.buildActivity(CapturePermissionActivity.class, started[0])
                .setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        // The capture service is likewise only recorded as started, so it is created and given its
        // start command here.
        Robolectric.buildService(ScreenCaptureService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1);
    }

    /** A user's tap, past the page's guard against double taps (500 ms). */
    private static void tap(View view) throws InterruptedException {
        // 600 ms of wall-clock time clears the 500 ms guard with some margin.
        Thread.sleep(600);
        view.performClick();
    }
}
