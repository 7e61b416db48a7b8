package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.component.screencapture.ScreenCaptureService;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.helper.MirrorScreenRecordGuideHelper;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.protocol.CaptureBridge;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mirroring the phone's screen to a TV on the LAN, from the home's mirror button. */
@RunWith(RobolectricTestRunner.class)
public class MirrorFromHomeTest {

    private TvReceiver tv;
    private AppServer server;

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

    /**
     * With a TV connected, the home's mirror button sets the mirror up with the TV, asks for the capture
     * consent and, granted, opens the casting page; paused there, recording is refused with a message (rule 3); its stop
     * button, confirmed, ends the mirror on the TV and opens the stopped page; the home's button then mirrors again.
     */
    @Test
    public void mirrorButtonMirrorsThePhoneToTheTvUntilStopped() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server); // an account of the server's
        Activity home = homeWithTv(tv);
        MirrorScreenActivity page = mirrorFromHome(home, tv);
        Application app = ApplicationProvider.getApplicationContext();
        String session = "rtsp://" + tv.getHost() + "/2182745467221657149";
        Intent[] started = new Intent[1];
        // past the click guards (the page's of the wall clock, the zone's of the looper's)
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.cast_pause_btn).performClick();
        await(() -> SDKManager.getInstance().isMirrorPause);
        Thread.sleep(600);
        page.findViewById(R.id.tvStartRecord).performClick();
        assertEquals("镜像暂停中，请先恢复镜像", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        assertFalse(LelinkSourceSDK.getInstance().isScreenRecording());
        Thread.sleep(600);
        page.findViewById(R.id.cast_stop_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        // the mirror ends on the TV and the stopped page opens
        await(() -> !tv.isMirroring());
        assertNotNull(tv.await("TEARDOWN", session, 1000));
        await(() -> !CaptureBridge.getInstance().isCapturing());
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && StoppedMeetingActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals("mirror", started[0].getStringExtra("business"));
        await(() -> !SDKManager.getInstance().isCastScreening("test")); // the player's stop has reached the app, as before a user's next tap
        mirrorFromHome(home, tv);
    }

    /**
     * The screen-record guide: when the server offers this kind of phone a screen-record guide ("mirror_tutorial"), the home's
     * mirror button shows it first (the server's text); "no more", ticked, is stored, and its button goes on to mirror
     * to the TV.
     */
    @Test
    @Config(instrumentedPackages = "com.bytedance.sdk.commonsdk.biz.proguard.cast") // own sandbox: the guide's resources are process-wide
    public void mirrorButtonFirstShowsTheServersScreenRecordGuide() throws Exception {
        Path data = Files.createTempDirectory("appserver");
        Path given = Paths.get(AppServer.DATA_DIR);
        try (Stream<Path> files = Files.walk(given)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(given.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        JsonObject resources = JsonParser.parseString(Files.readString(data.resolve("app-resources.json"))).getAsJsonObject();
        resources.add("mirror_tutorial", JsonParser.parseString(
                "[{\"code\": \"other15\", \"title\": \"去开启\", \"richText\": \"先允许录制整个屏幕\"}]"));
        Files.writeString(data.resolve("app-resources.json"), resources.toString());
        server = AppServer.start(data);
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server);
        AppCompatActivity home = (AppCompatActivity) homeWithTv(tv);
        await(MirrorScreenRecordGuideHelper.INSTANCE::checkNeedShowGuide); // the home asked the server for it

        home.findViewById(R.id.ivMirrorCast).performClick();
        Fragment[] guide = new Fragment[1];
        await(() -> (guide[0] = home.getSupportFragmentManager().findFragmentByTag("MirrorScreenRecordGuideDialog")) != null
                && guide[0].getView() != null);
        assertEquals("先允许录制整个屏幕", ((TextView) guide[0].getView().findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(tv.isMirroring());
        guide[0].getView().findViewById(R.id.tvNoMore).performClick();
        assertFalse(SpUtils.getBoolean("screen_record_guide", true));
        guide[0].getView().findViewById(R.id.tvAction).performClick();
        await(tv::isMirroring);
        assertNotNull(tv.await("RECORD", "rtsp://" + tv.getHost() + "/2182745467221657149", 1000));
    }

    /**
     * With a TV connected, the home's mirror button sets the mirror up with the TV, asks for the capture consent and,
     * granted, opens the casting page, which it returns (the mirror running).
     */
    static MirrorScreenActivity mirrorFromHome(TvReceiver tv) throws Exception {
        return mirrorFromHome(homeWithTv(tv), tv);
    }

    /** The same, from the given home with the TV connected. */
    static MirrorScreenActivity mirrorFromHome(Activity home, TvReceiver tv) throws Exception {
        Utils.clearClickTime();
        home.findViewById(R.id.ivMirrorCast).performClick();

        String session = "rtsp://" + tv.getHost() + "/2182745467221657149";
        await(tv::isMirroring);
        assertNotNull(tv.await("RECORD", session, 1000));
        return consentToCapture();
    }

    /** The capture consent that the mirror asked for, granted; the casting page that then opens, returned. */
    static MirrorScreenActivity consentToCapture() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        grantCapture();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && MirrorScreenActivity.class.getName().equals(started[0].getComponent().getClassName()));
        MirrorScreenActivity page = Robolectric.buildActivity(MirrorScreenActivity.class, started[0]).setup().get();
        assertTrue(CaptureBridge.getInstance().isCapturing());
        return page;
    }

    /** The capture consent that the mirror asked for, granted, and its capture service started. */
    public static void grantCapture() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CapturePermissionActivity.class.getName().equals(started[0].getComponent().getClassName()));
        CapturePermissionActivity consent = Robolectric.buildActivity(CapturePermissionActivity.class, started[0])
                .setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        // the capture runs in its own service (Robolectric gives no MediaProjection, so no frames reach the TV)
        Intent[] service = new Intent[1];
        await(() -> (service[0] = shadowOf(app).getNextStartedService()) != null
                && ScreenCaptureService.class.getName().equals(service[0].getComponent().getClassName()));
        Robolectric.buildService(ScreenCaptureService.class, service[0]).create().startCommand(0, 1);
    }

    /**
     * The logged-in user's home, opened by its route, with the TV connected by its code. The caller has signed in
     * (SearchVideosTest.signIn): the home checks the stored token with the server and logs a user without one out.
     */
    public static Activity homeWithTv(TvReceiver tv) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the agreement was accepted (the splash then runs AppConfig.init)
        AppConfig.init();
        ModuleLinker.getInstance().setContext(app); // the linker keeps an earlier test's application otherwise
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        Activity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // later than any click an earlier test of this sandbox made (the click guards keep their time)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // the TV, connected by its code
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
        long end = System.currentTimeMillis() + 20000;
        while (SDKManager.getInstance().getOnConnectServiceInfo() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            SDKManager.getInstance().connect(found[0], 1); // a first connect lost on a loaded machine: asked again, as a user taps again
        }
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
        Utils.clearClickTime(); // the click guard's time outlives a test; each test's clock starts anew
        return home;
    }
}
