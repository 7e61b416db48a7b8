package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cast page of an app's item (`activitys/ScreenCastActivity`): with a TV connected, its mirror
 * button mirrors the phone to the TV; its super-connect button opens the super connect page with the same item,
 * which checks the super-connect right.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCastActivityTest {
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
    public void tearDown() throws Exception {
        DmrUtil.getInstance().stop("test over"); // super connect starts the phone's renderer
        tv.close();
    }

    /**
     * Without the right (the server's answer to a guest), the super connect page that the cast page opens with its item
     * sends the user to the cashier and closes.
     */
    @Test
    public void mirrorButtonMirrorsToTheTvAndSupperConnectWithoutRightsOpensTheCashier() throws Exception {
        ScreenCastActivity page = castPage(false);
        Application app = ApplicationProvider.getApplicationContext();

        page.findViewById(R.id.supper_connect_iv).performClick();
        Intent next = started(page, SupperConnectActivity.class);
        assertEquals("app-7", ((NewHotPlayDataBean) next.getParcelableExtra("data")).getAppId());
        SupperConnectActivity connect = Robolectric.buildActivity(SupperConnectActivity.class, next).setup().get();
        Intent[] cashier = new Intent[1];
        await(() -> (cashier[0] = shadowOf(app).getNextStartedActivity()) != null
                && MemberActivity.class.getName().equals(cashier[0].getComponent().getClassName()));
        JSONObject scene = new JSONObject(cashier[0].getStringExtra("function"));
        assertEquals("cast_page", scene.getString("pid"));
        assertEquals(34, scene.getInt("vip_contact_point"));
        assertTrue(connect.isFinishing());

        // past the page's double-click guard (500 ms of the wall clock)
        Thread.sleep(600);
        page.findViewById(R.id.mirror_iv).performClick();
        await(tv::isMirroring);
        assertNotNull(tv.await("RECORD", "rtsp://" + tv.getHost() + "/2182745467221657149", 1000));
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CapturePermissionActivity.class.getName().equals(started[0].getComponent().getClassName()));
    }

    /**
     * A member (granted by the test's own call to the server) gets the connect button once the super connect page's
     * three steps have run; it opens the item's app by its link.
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.happycast.viewmodels") // own sandbox: the connected TV is process-wide
    public void aMembersSupperConnectOpensTheApp() throws Exception {
        ScreenCastActivity page = castPage(true);
        page.findViewById(R.id.supper_connect_iv).performClick();
        SupperConnectActivity connect = Robolectric.buildActivity(SupperConnectActivity.class,
                started(page, SupperConnectActivity.class)).setup().get();
        View button = connect.findViewById(R.id.connectLl);
        View retry = connect.findViewById(R.id.retryLl);
        await(() -> button.getVisibility() == View.VISIBLE || retry.getVisibility() == View.VISIBLE);
        if (retry.getVisibility() == View.VISIBLE) { // the rights came after the page's steps (a loaded machine): retry
            Utils.clearClickTime();
            retry.performClick();
            await(() -> button.getVisibility() == View.VISIBLE);
        }
        assertEquals("点击视频上TV按钮，选择「Living Room」",
                ((TextView) connect.findViewById(R.id.stateTv)).getText().toString());

        Utils.clearClickTime();
        button.performClick();
        Intent open = shadowOf(connect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("videoapp://home", open.getDataString());
        assertTrue(connect.isFinishing());
    }

    /** With a TV connected, signed in (a member or not), the cast page of an app's item. */
    private ScreenCastActivity castPage(boolean member) throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the agreement was accepted (the splash then runs AppConfig.init) and the user is logged in
        AppConfig.init();
        if (member) {
            SearchVideosTest.signIn(server);
            server.grantMembership("13800000001", "1", "2027-06-30", false, 4);
            LegacyAuth.INSTANCE.syncHttpHeaders(); // what the home's drawer runs for a signed-in user as it opens
        }
        AppSession.getInstance().loadSession();
        LegacyAuth.INSTANCE.markLoggedIn();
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

        NewHotPlayDataBean item = new NewHotPlayDataBean();
        item.setAppId("app-7");
        item.setAppName("Video App");
        item.setAndroidScheme("videoapp://home");
        item.setType("1");
        ScreenCastActivity page = Robolectric.buildActivity(ScreenCastActivity.class,
                new Intent(app, ScreenCastActivity.class).putExtra("data", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        shadowOf(app).clearNextStartedActivities();
        return page;
    }
}
