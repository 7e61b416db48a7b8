package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.HomeCardFragment;
import com.hpplay.happycast.fragment.ThirdContentFragment;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Cast from a third-party video app: the legacy home's hot-play list casts the app's guide to the TV and
 * opens the app; the app's guide page installs it from its download link, or opens it by its package.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdGuideActivityTest {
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
    public void closeTv() throws Exception {
        DmrUtil.getInstance().stop("test over"); // the guide started the phone's renderer
        if (tv != null) tv.close();
    }

    /**
     * The server's hot-play card on the legacy home lists its item; a tap, with a TV connected, shows the app's bridge
     * guide, whose button pushes the app's guide video from the server to the TV and opens the installed app by
     * its package.
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.happycast.activitys") // own sandbox: the cast opens the app from the page in front, which is process-wide
    public void aHotPlayItemCastsTheGuideToTheTvAndOpensTheApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        install(app, new ComponentName("com.example.hotvideo", "com.example.hotvideo.MainActivity"));
        HomePageActivity home = homeWithCards(app);
        RecyclerView cards = home.findViewById(R.id.card_container_view);
        cards.scrollToPosition(2); // the hot-play card, below the two others
        await(() -> home.findViewById(R.id.item_hot_name_tv) != null);
        TextView item = home.findViewById(R.id.item_hot_name_tv);
        assertEquals("山间小城", item.getText().toString());
        Utils.clearClickTime();
        ((View) item.getParent()).performClick();
        // The server's bridge guide for the app comes first; its button goes on to the TV and the app
        await(() -> home.getSupportFragmentManager().findFragmentByTag("BridgeCastGuideDialog") != null
                && home.getSupportFragmentManager().findFragmentByTag("BridgeCastGuideDialog").getView() != null);
        View guide = home.getSupportFragmentManager().findFragmentByTag("BridgeCastGuideDialog").getView();
        assertEquals("前往示例视频选择投屏内容", ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString());
        guide.findViewById(R.id.tvAction).performClick();

        await(() -> tv.getMediaUrl() != null);
        assertTrue(tv.getMediaUrl(), tv.getMediaUrl().endsWith("/guide/app-cast-a1.mp4"));
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !"com.example.hotvideo".equals(started.getComponent().getPackageName()))) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the app was not opened", started);
        assertEquals(new ComponentName("com.example.hotvideo", "com.example.hotvideo.MainActivity"), started.getComponent());
    }

    /**
     * The server's app card (type 5) on the legacy home: its "more" tile opens the third-party app cast page by its
     * route, which lists the server's apps; a tap on one shows that app's bridge guide.
     */
    @Test
    @Config(instrumentedPackages = "com.hpplay.happycast.adapter") // own sandbox, as above
    public void theAppCardsMoreTileOpensTheAppCastPageWhoseAppShowsItsGuide() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        install(app, new ComponentName("com.example.hotvideo", "com.example.hotvideo.MainActivity"));
        RecyclerView cards = homeWithCards(app).findViewById(R.id.card_container_view);
        cards.scrollToPosition(3); // the app card, below the hot-play card
        await(() -> cards.findViewHolderForAdapterPosition(3) != null);
        RecyclerView apps = cards.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recycler_view);
        await(() -> apps.getChildCount() == 2); // the card's app and the "more" tile
        shadowOf(app).clearNextStartedActivities();
        apps.getChildAt(1).performClick();

        ThirdAppCastActivity page = Robolectric.buildActivity(ThirdAppCastActivity.class,
                started(app, ThirdAppCastActivity.class)).setup().get();
        await(() -> page.findViewById(R.id.app_name_tv) != null);
        TextView first = page.findViewById(R.id.app_name_tv);
        assertEquals("示例视频", first.getText().toString());
        Utils.clearClickTime();
        ((View) first.getParent()).performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("BridgeCastGuideDialog") != null
                && page.getSupportFragmentManager().findFragmentByTag("BridgeCastGuideDialog").getView() != null);
        // (the guide's button casts as in the hot-play test above)
    }

    /** The app cast page's cards lie in its scroll view: while they reload (the network comes back) they hide under the loading mark, then show again. */
    @Test
    public void theAppCastPageHidesItsCardsWhileTheyReload() throws Exception {
        ThirdAppCastActivity page = Robolectric.buildActivity(ThirdAppCastActivity.class).setup().get();
        await(() -> page.findViewById(R.id.app_name_tv) != null && page.findViewById(R.id.app_name_tv).isShown());
        ThirdContentFragment cards = (ThirdContentFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);

        cards.loadCards();
        assertFalse(page.findViewById(R.id.app_name_tv).isShown());
        assertTrue(page.findViewById(R.id.card_loading_iv).isShown());
        await(() -> page.findViewById(R.id.app_name_tv) != null && page.findViewById(R.id.app_name_tv).isShown());
    }

    /** With a TV connected, the legacy home opened by its route; its card page loads the server's cards. */
    private HomePageActivity homeWithCards(Application app) throws Exception {
        tv = TvReceiver.start("Living Room");
        AppConfig.init();
        SearchVideosTest.signIn(server); // the legacy home checks the token; a hot-play card asks for an account
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);

        shadowOf(app).clearNextStartedActivities();
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the network is up, as the system tells the home's card page when it registers: it loads the server's cards
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeCardFragment) ((HomeCardFragment) page).loadVideoCards();
            }
        }
        RecyclerView cards = home.findViewById(R.id.card_container_view);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        return home;
    }

    /** A missing app names itself on the install button, which opens the app's download link. */
    @Test
    public void installOpensTheDownloadLink() {
        ThirdPartApp app = app("http://127.0.0.1/video.apk");
        ThirdGuideActivity activity = open(app, false);

        TextView install = activity.findViewById(R.id.app_video_hint_tv);
        assertEquals("请先安装「影视」", install.getText().toString());
        install.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/video.apk", started.getDataString());
    }

    /** Opening an app whose package is not on the phone keeps the page with "打开应用失败"; the package is still stored. */
    @Test
    public void openingAnAbsentPackageSaysItFailed() {
        ThirdGuideActivity activity = open(app(null), true);

        TextView open = activity.findViewById(R.id.app_video_tv);
        assertEquals("打开影视", open.getText().toString());
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("打开应用失败", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.absentvideo", SpUtils.getString("packageName", ""));
        assertFalse(activity.isFinishing());
    }

    /** The phone has the app, with its launcher activity. */
    private static void install(Application app, ComponentName launcher) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = launcher.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = launcher.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static ThirdPartApp app(String downloadUrl) {
        ThirdPartApp app = new ThirdPartApp();
        app.setName("影视");
        app.setPackageName("com.example.absentvideo");
        app.setAppDlUrl(downloadUrl);
        app.setWanUrl("http://127.0.0.1/guide.mp4");
        app.setLanUrl("http://127.0.0.1/guide.mp4");
        return app;
    }

    private static ThirdGuideActivity open(ThirdPartApp app, boolean installed) {
        Intent intent = new Intent().putExtra("app", app).putExtra("tag", installed).putExtra("iswifi", false);
        ThirdGuideActivity activity = Robolectric.buildActivity(ThirdGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
