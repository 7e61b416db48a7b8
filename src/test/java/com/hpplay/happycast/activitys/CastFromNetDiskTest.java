package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The legacy home's net-disk card, through its guide, opens the net-disk page; a video the page
 * hands to the app ("cast", action 43) opens the cast page of net-disk files, which plays it on the TV.
 */
@RunWith(RobolectricTestRunner.class)
public class CastFromNetDiskTest {

    private static AppServer server;
    private TvReceiver tv;

    /** Before the app starts, so its base URLs point at the server stand-in. */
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
        if (tv != null) tv.close();
    }

    @Test
    public void videoTheNetDiskPageCastsPlaysOnTheTv() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        AppConfig.init();
        SearchVideosTest.signIn(server); // the legacy home checks the token; the bridge's cast asks for an account
        // the home, and the TV's code scanned: the home connects
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null ? true : null);

        // the legacy home's net-disk card shows the guide first; its button opens the net-disk page
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Utils.clearClickTime();
        home.findViewById(R.id.ivNetDiskCast).performClick();
        Fragment guide = await(() -> home.getSupportFragmentManager().findFragmentByTag("NetDiskCastTipsDialog"));
        await(() -> guide.getView()).findViewById(R.id.tvAction).performClick();
        H5Activity page = Robolectric.buildActivity(H5Activity.class,
                await(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        WebView web = page.findViewById(R.id.helpH5Wv);
        H5JavascriptBridge bridge = (H5JavascriptBridge) shadowOf(web).getJavascriptInterface("JavaScriptHandler");

        String video = server.url() + "/netdisk/trip.mp4";
        bridge.onAction("{\"type\":\"43\",\"pushType\":1,\"url\":[{\"md5\":\"m1\",\"playUrl\":\"" + video
                + "\",\"server_filename\":\"trip.mp4\",\"server_mtime\":1700000000}]}");
        Robolectric.buildActivity(NetDiskVideoPlayActivity.class, await(() -> shadowOf(app).getNextStartedActivity())).setup();
        assertNotNull(tv.await("POST", "/play", 15000));
        assertEquals("video", tv.getMediaType());
        assertEquals(video, tv.getMediaUrl());
    }

    /**
     * The net-disk apps page (nothing in the app opens its route, so the test does) lists the server's net-disk apps;
     * a tap, with a TV connected, gets the app's details and goes on as the hot-play list does: its bridge guide pushes
     * the app's guide video to the TV and opens the app.
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.happycast.activitys") // own sandbox: the connected TV is process-wide
    public void anAppOfTheNetDiskAppsPageCastsItsGuideAndOpensTheApp() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName launcher = new ComponentName("com.example.hotvideo", "com.example.hotvideo.MainActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = launcher.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null ? true : null);

        shadowOf(app).clearNextStartedActivities();
        ARouterUtils.navigation(ARouterConstant.NET_DISK_PAGE);
        WpCastActivity page = Robolectric.buildActivity(WpCastActivity.class, PageSteps.started(app, WpCastActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Utils.clearClickTime();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View guide = await(() -> {
            Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("BridgeCastGuideDialog");
            return dialog == null ? null : dialog.getView();
        });
        guide.findViewById(R.id.tvAction).performClick();

        await(() -> tv.getMediaUrl());
        assertTrue(tv.getMediaUrl(), tv.getMediaUrl().endsWith("/guide/app-cast-a1.mp4"));
        Intent started;
        do started = shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null || !launcher.getPackageName().equals(started.getComponent().getPackageName())));
        assertNotNull("the app was not opened", started);
        assertEquals(launcher, started.getComponent());
    }
}
