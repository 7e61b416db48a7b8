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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.google.gson.JsonObject;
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
import com.hpplay.member.dialog.guard.MemberGuardDialog;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.protocol.CaptureBridge;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Mirroring to a TV that is not on the phone's network, which the phone reaches through the cast cloud. */
@RunWith(RobolectricTestRunner.class)
public class CloudMirrorFromHomeTest {

    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        // the user disconnects the TV, so that the next test's connect does not end a connection of this one
        SDKManager.getInstance().disConnect();
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() == null);
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    /**
     * A TV whose code names only its uid is connected through the cast cloud; the home's mirror button takes the
     * cloud branch (the account's free cloud-mirror time fetched, the anti-fraud notice) and, confirmed, the cloud
     * player tells the TV to play a mirror, so the TV enters the RTC room of its uid; the capture, consented to, is
     * published into that room, the app learns that a cloud mirror started and has the server time it (ZEGO, type 5),
     * the cloud answers the start with the account's free minutes, which limit the mirror,
     * and the casting page opens, counting them down with a renew button to the cashier. Its stop button, confirmed,
     * ends the stream in the room and tells the TV to stop.
     */
    @Test
    public void mirrorButtonMirrorsToATvOutsideTheNetworkThroughItsRtcRoom() throws Exception {
        mirrorThroughTheCloud(30);
        MirrorScreenActivity page = MirrorFromHomeTest.consentToCapture();
        await(tv::isMirroring);
        JsonObject timing = await(() -> server.cloudMirrorStarts().stream().findFirst().orElse(null));
        assertTrue(SDKManager.getInstance().isCloudMirror);
        assertEquals("5", timing.get("cloudMirrorType").getAsString());
        assertEquals("tv-cloud", timing.get("receiverUid").getAsString());
        await(() -> SpUtils.getInt("cloud_mirror_limit_time", 0) == 30 * 60); // the cloud's answer: its free minutes
        assertTrue(tv.getRequests().stream().anyMatch(r -> r.method.equals("RECORD") && r.protocol.equals("ZEGO")));
        // the count-down row, in the page's count-down box (an earlier test's home, still listening, adds its own)
        ViewGroup box = page.findViewById(R.id.mirrorCountDownLayout);
        View countdown = await(() -> IntStream.range(0, box.getChildCount()).mapToObj(box::getChildAt)
                .filter(v -> v.findViewById(R.id.count_time_ll).isShown()).findFirst().orElse(null));
        assertEquals("29", ((TextView) countdown.findViewById(R.id.tvMin)).getText().toString());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).clearNextStartedActivities();
        countdown.findViewById(R.id.go_continue_fee_tv).performClick();
        Intent cashier = shadowOf(app).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("cast_page", new JSONObject(cashier.getStringExtra("function")).getString("pid"));

        page.findViewById(R.id.cast_stop_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        await(() -> !tv.isMirroring());
        assertNotNull(tv.await("CLOUD", "/stop", 1000));
        await(() -> !CaptureBridge.getInstance().isCapturing());
    }

    /**
     * A user with no cloud-mirror time: the cloud answers the mirror's start with no rights, so once the mirror runs
     * the home (in front again after the consent) shows the cloud-mirror member guard; closed, the mirror ends.
     */
    @Test
    public void aUserWithoutCloudMirrorTimeIsStoppedAtTheMemberGuard() throws Exception {
        ActivityController<HomePageActivity> home = mirrorThroughTheCloud(0);
        Application app = ApplicationProvider.getApplicationContext();
        Intent consent = await(() -> next(shadowOf(app).getNextStartedActivity(), CapturePermissionActivity.class));
        home.pause();
        CapturePermissionActivity page = Robolectric.buildActivity(CapturePermissionActivity.class, consent).setup().get();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent());
        home.resume();
        Intent capture = await(() -> next(shadowOf(app).getNextStartedService(), ScreenCaptureService.class));
        Robolectric.buildService(ScreenCaptureService.class, capture).create().startCommand(0, 1);
        await(tv::isMirroring);

        Dialog guard = await(() -> ShadowDialog.getLatestDialog() instanceof MemberGuardDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals(app.getString(R.string.cast_screen_cloud),
                ((TextView) guard.findViewById(R.id.tvTitle)).getText().toString());
        guard.findViewById(R.id.btnCancel).performClick();
        await(() -> !tv.isMirroring());
        await(() -> !CaptureBridge.getInstance().isCapturing());
    }

    /** The intent if it starts {@code type}, else null (an intent of another page or service is passed over). */
    private static Intent next(Intent started, Class<?> type) {
        return started != null && type.getName().equals(started.getComponent().getClassName()) ? started : null;
    }

    /**
     * The signed-in user with {@code freeMinutes} of free cloud-mirror time connects a TV by its cloud code and mirrors
     * to it from the home's mirror button and confirms the anti-fraud notice: the cloud player tells the TV to play a mirror.
     */
    private ActivityController<HomePageActivity> mirrorThroughTheCloud(int freeMinutes) throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Office TV");
        tv.goOnline("tv-cloud");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.init();
        ModuleLinker.getInstance().setContext(app); // the linker keeps an earlier test's application otherwise
        AppSession.getInstance().loadSession();
        SearchVideosTest.signIn(server);
        if (freeMinutes > 0) {
            server.giveCloudMirrorMinutes("13800000001", freeMinutes);
        }
        ARouterUtils.navigation("/app/HomePageActivity");
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-cloud&n=Office%20TV",
                new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        await(() -> found[0] != null);
        SDKManager.getInstance().connect(found[0], 1);
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
        assertTrue(SDKManager.getInstance().isIM());
        assertFalse(SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi());

        Utils.clearClickTime(); // the click guard's time outlives a test; each test's clock starts anew
        home.get().findViewById(R.id.ivMirrorCast).performClick();
        await(() -> SpUtils.getInt("cloud_mirror_free_time", -1) == freeMinutes);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.warm_prompt_common),
                ((TextView) notice.findViewById(R.id.dialog_cast_title_tv)).getText().toString());
        notice.findViewById(R.id.dialog_cast_ok).performClick();
        TvReceiver.Request play = await(() -> tv.getRequests().stream()
                .filter(r -> r.route().equals("/play")).findFirst().orElse(null));
        assertEquals(2, new JSONObject(new String(play.body, StandardCharsets.UTF_8)).getInt("type"));
        return home;
    }
}
