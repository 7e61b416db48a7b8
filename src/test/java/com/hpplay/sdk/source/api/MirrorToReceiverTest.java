/*
 * Runs the SDK's mirror path against a local receiver and app server. The receiver is added from
 * its QR link and connected, and startMirror at resolution level 1 must make it see SETUP and
 * RECORD with a 1920 by 1080 picture. The capture engine then starts its consent activity, and the
 * test answers that activity's system request with RESULT_CANCELED. The play listener must then
 * report the error pair, and the receiver must get TEARDOWN and stop mirroring. Callbacks are kept
 * as strings in a shared list that the polling await checks while running the main looper.
 */
package com.hpplay.sdk.source.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Screen mirroring with the SDK's startMirror on a connected receiver: the mirror session is set up
 * with the receiver at the chosen resolution, then the screen capture engine asks the user for
 * consent; refused, the mirror ends with the capture error and the session is torn down. (Granted, from
 * the home's mirror button: MirrorFromHomeTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MirrorToReceiverTest {

    private TvReceiver tv;
    private AppServer server;

    /**
     * Both fields are null-checked because startMirrorToTv can fail before it has started one of
     * them.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    @Test
    public void refusedCaptureEndsTheMirrorWithTheCaptureError() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Returns the RTSP session URL the receiver saw, which is used below to wait for that
        // session's TEARDOWN.
        String session = startMirrorToTv(app);
        CapturePermissionActivity consent = consentActivity(app);
        // The consent activity started a system activity for a result; answering it with
        // RESULT_CANCELED and no data is the user's refusal.
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // The play listener must report exactly this what and extra pair for a refused capture.
        await(() -> events.contains("error 211000 211001"));
        // The refusal must also end the receiver's session with TEARDOWN within 10 seconds.
        assertNotNull(tv.await("TEARDOWN", session, 10000));
        assertTrue(!tv.isMirroring());
    }

    /**
     * A copy-on-write list, because SDK callbacks may add to it on other threads while await reads
     * it on the test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private String startMirrorToTv(Application app) throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        // the engine keeps the first application it saw; each test has its own
        ModuleLinker.getInstance().setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        // The bind result is ignored; the test instead waits on the connect event recorded below.
        sdk.bindSdk(app, "app-key", "app-secret", "user-1", "1.0", success -> { });
        sdk.setPlayListener(new IConferenceMirrorListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onError(int what, int extra) {
                events.add("error " + what + " " + extra);
            }
        });
        sdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
                events.add("connect");
            }

            @Override
            public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
                events.add("disconnect");
            }
        });
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        // connect follows right after without a wait, so this relies on the parse answering within
        // the call and setting found[0].
        sdk.addQRCodeToLelinkServiceInfo("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), (code, info) -> found[0] = info);
        sdk.connect(found[0]);
        await(() -> events.contains("connect"));

        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_MIRROR);
        // Resolution level 1 is what the receiver must later report as a width of 1920 and a
        // height of 1080.
        info.setResolutionLevel(1);
        info.setLelinkServiceInfo(found[0]);
        sdk.startMirror(info);

        // The receiver records requests by route, so SETUP and RECORD are awaited on this session
        // path, each for up to 10 seconds.
        String session = "rtsp://" + tv.getHost() + "/2182745467221657149";
        assertNotNull(tv.await("SETUP", session, 10000));
        assertNotNull(tv.await("RECORD", session, 10000));
        assertEquals("1920", tv.getParameters().get("width"));
        assertEquals("1080", tv.getParameters().get("height"));
        return session;
    }

    /**
     * The capture engine asks for consent through its own activity, which asks the system.
     */
    private CapturePermissionActivity consentActivity(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the assignment
        // inside the condition keeps the one intent that was found.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CapturePermissionActivity.class.getName(), started[0].getComponent().getClassName());
        // Built from that intent and run up to resumed, at which point it asks the system for
        // capture consent.
        return Robolectric.buildActivity(CapturePermissionActivity.class, started[0]).setup().get();
    }

    /**
     * Checks the condition every 20 ms and idles the main looper between checks so posted
     * callbacks run. It fails the test with "timed out" once 30 seconds have passed.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
