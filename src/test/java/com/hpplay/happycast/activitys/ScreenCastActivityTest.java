package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job C1 through the cast page of an app's item (`activitys/ScreenCastActivity`): with a TV connected, its mirror
 * button mirrors the phone to the TV; its super-connect button opens the super connect page with the same item.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCastActivityTest {
    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    @Test
    public void mirrorButtonMirrorsToTheTvAndSupperConnectTakesTheItem() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the agreement was accepted (the splash then runs AppConfig.init) and the user is logged in
        AppConfig.init();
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
        item.setType("1");
        ScreenCastActivity page = Robolectric.buildActivity(ScreenCastActivity.class,
                new Intent(app, ScreenCastActivity.class).putExtra("data", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        page.findViewById(R.id.supper_connect_iv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SupperConnectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app-7", ((NewHotPlayDataBean) next.getParcelableExtra("data")).getAppId());

        // past the page's double-click guard (500 ms of the wall clock)
        Thread.sleep(600);
        page.findViewById(R.id.mirror_iv).performClick();
        await(tv::isMirroring);
        assertNotNull(tv.await("RECORD", "rtsp://" + tv.getHost() + "/2182745467221657149", 1000));
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CapturePermissionActivity.class.getName().equals(started[0].getComponent().getClassName()));
    }
}
