package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ReCastInfo;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ReCastClickEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.entity.MsgLoginEntity;
import com.hpplay.happycast.fragment.CastFragment;
import com.hpplay.happycast.fragment.HomeVideoFragment;
import com.hpplay.happycast.fragment.MineFragment;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;
import java.util.concurrent.TimeUnit;

/** The legacy tabbed home, opened by its route "/app/HomePageActivity", against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private AppServer server;
    private String setting;

    @Before
    public void startServer() throws Exception {
        startServer(Paths.get(AppServer.DATA_DIR));
    }

    private void startServer(Path data) throws Exception {
        if (server != null) server.stop();
        server = AppServer.start(data);
        if (setting == null) setting = String.valueOf(System.getProperty(ServerAddress.PROPERTY));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        if (setting.equals("null")) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /** Signed in, the bottom bar's Video, Tutorial (the server's tutorial page) and Mine tabs show their fragments in the pager; Cast is shown first. */
    @Test
    public void bottomTabsShowTheirFragments() throws Exception {
        signIn();
        HomePageActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.home_page_viewpager);
        assertTrue(shown(pager) instanceof CastFragment);

        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        idle();
        assertTrue(shown(pager) instanceof HomeVideoFragment);
        home.bottomNavigation.findViewById(R.id.tab_2).performClick();
        idle();
        WebView tutorial = (WebView) ((ViewGroup) shown(pager).getView()).getChildAt(0);
        assertEquals(server.url() + "/h5/tutorial.html", shadowOf(tutorial).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(tutorial).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        home.bottomNavigation.findViewById(R.id.tab_3).performClick();
        idle();
        assertTrue(shown(pager) instanceof MineFragment);
    }

    /** The server's feed card on the Video tab shows its icon in the card's icon and its image in the card's picture. */
    @Test
    public void theVideoTabsFeedCardShowsItsIconAsItsIcon() throws Exception {
        Path data = Files.createTempDirectory("appserver");
        Path given = Paths.get(AppServer.DATA_DIR);
        try (Stream<Path> files = Files.walk(given)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(given.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        JsonObject resources = JsonParser.parseString(Files.readString(data.resolve("app-resources.json"))).getAsJsonObject();
        resources.add("vod_feed_resource", JsonParser.parseString("[{\"icon\": \"icon.png\", \"image\": \"image.png\","
                + " \"title\": \"新片\", \"descInfo\": \"本周上新\", \"eventBody\": \"/h5/tutorial.html\"}]"));
        Files.writeString(data.resolve("app-resources.json"), resources.toString());
        startServer(data);
        signIn();
        HomePageActivity home = openHome();
        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        Object icon = null;
        for (int i = 0; i < 100 && icon == null; i++) { // the feed comes from the server on another thread
            idle();
            Thread.sleep(100);
            icon = home.findViewById(R.id.iv_feed_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        }
        assertTrue(String.valueOf(icon), String.valueOf(icon).contains("[model=icon.png,"));
    }

    /** Back on the Cast tab from the Video tab, the cast page hides its scroll guide. */
    @Test
    public void backOnTheCastTabTheScrollGuideIsHidden() throws Exception {
        signIn();
        HomePageActivity home = openHome();
        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        idle();
        home.bottomNavigation.findViewById(R.id.tab_0).performClick();
        idle();
        assertTrue(shown(home.findViewById(R.id.home_page_viewpager)) instanceof CastFragment);
        assertEquals(View.GONE, home.findViewById(R.id.scrollGuideView).getVisibility());
    }

    /** Not signed in, a press on the Video tab keeps the Cast tab and asks for the sign-in. */
    @Test
    public void aTabPressWithoutSignInStaysOnCast() throws Exception {
        SpUtils.putBoolean("is_login", false);
        HomePageActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.home_page_viewpager);
        shadowOf(home.getApplication()).clearNextStartedActivities();

        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        idle();
        assertTrue(shown(pager) instanceof CastFragment);
        assertEquals(R.id.tab_0, home.bottomNavigation.getSelectedItemId());
        assertNotNull("no sign-in screen", shadowOf(home.getApplication()).getNextStartedActivity());
    }

    /**
     * A business TV's code (lt=7) handed to the home with the TV's uid, as a launch from WeChat does: the home opens
     * the business TV page; its "scan" button connects to the TV whose code the scan page read.
     */
    @Test
    public void aBusinessTvCodeOpensThePageThatConnectsByTheScannedCode() throws Exception {
        signIn();
        AppConfig.init(); // the agreement was accepted
        try (TvReceiver tv = TvReceiver.start("Hotel TV")) {
            Bundle wx = new Bundle();
            wx.putString("qrCode", "https://cast-link.example/b?lt=7");
            wx.putString("uid", "tv-7");
            wx.putString("appId", "10086");
            HomePageActivity home = openHome(wx);
            Intent open;
            do {
                open = shadowOf(home).getNextStartedActivity();
                assertNotNull("the business TV page was not opened", open);
            } while (!BusinessTvConnectActivity.class.getName().equals(open.getComponent().getClassName()));
            assertEquals("tv-7", open.getStringExtra("uid"));
            BusinessTvConnectActivity page = Robolectric.buildActivity(BusinessTvConnectActivity.class, open).setup().get();
            idle();

            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
            page.findViewById(R.id.scan_qr_tv).performClick();
            ShadowActivity shadow = shadowOf(page);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Intent scan = shadow.getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result",
                    "https://cast-link.example/qr?u=tv-7&n=Hotel%20TV&cname=Hotel%20TV&ip=" + tv.getHost()
                            + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));

            TextView state = page.findViewById(R.id.stateTv);
            long end = System.currentTimeMillis() + 30000;
            while (!"您的手机与电视连接成功".contentEquals(state.getText()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals("您的手机与电视连接成功", state.getText().toString());
            LelinkServiceInfo connected = LelinkSourceSDK.getInstance().getConnectInfos().get(0);
            assertEquals(tv.getPort(), connected.getPort());
            assertEquals("选择【Hotel TV】发起投屏", ((TextView) page.findViewById(R.id.cast_name_tv)).getText().toString());
        }
    }

    /** A business TV's scanned code names the TV's push path (rql, URL-encoded once): the home sends that path to the TV. */
    @Test
    public void aBusinessTvCodeSendsItsPushPathToTheTv() throws Exception {
        signIn();
        AppConfig.init();
        try (TvReceiver tv = TvReceiver.start("Hotel TV")) {
            HomePageActivity home = openHome();
            String rql = URLEncoder.encode("/business-push?name=Tom%26Jerry", "UTF-8");
            home.onActivityResult(2011, Activity.RESULT_OK, new Intent().putExtra("result",
                    "https://cast-link.example/qr?u=tv-7&cname=Hotel%20TV&ip=" + tv.getHost()
                            + "&remotePort=" + tv.getPort() + "&rql=" + rql));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the home parses the code 200 ms later
            TvReceiver.Request push = tv.await("GET", "/business-push", 5000);
            assertNotNull("nothing was pushed to the TV", push);
            assertEquals("/business-push?name=Tom%26Jerry", push.path);
        }
    }

    /**
     * The phone joins another Wi-Fi: the home's network receiver reads the new network's name and hands it to the
     * home, which searches again, which drops the TVs found on the old network (the casting SDK, without its
     * licence, finds no new ones).
     */
    @Test
    public void aWifiChangeTellsTheHomeWhichSearchesAgain() throws Exception {
        AppConfig.init(); // the agreement was accepted: the casting SDK is bound
        HomePageActivity home = openHome();
        List<LelinkServiceInfo> found = DeviceCacheManager.getInstance().getLocalWifiDeviceList();
        LelinkServiceInfo oldTv = new LelinkServiceInfo("tv-old", "Old TV");
        found.add(oldTv); // as the search on the old network found it
        idle();
        assertTrue("searched without a change", found.contains(oldTv));

        Application app = ApplicationProvider.getApplicationContext();
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        net.clearAllNetworks();
        net.addNetwork(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI), wifi);
        net.setActiveNetworkInfo(wifi);
        WifiInfo office = ShadowWifiInfo.newInstance();
        shadowOf(office).setSSID("Office");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(office);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the receiver reads the name 1.5 s later

        ViewPager pager = home.findViewById(R.id.home_page_viewpager);
        TextSwitcher name = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.top_container).findViewById(R.id.network_name_tv);
        // Robolectric's ViewAnimator shadow keeps its own shown index, which setText's getNextView() never reads
        assertEquals("Office", ((TextView) name.getNextView()).getText().toString()); // the home's top bar shows it
        assertFalse("no new search", found.contains(oldTv));
    }

    /** The cast tab's sheet of casts to resume closes when the system makes the home again (rotation, process restore): the sheet made again has lost the casts it listed. */
    @Test
    public void theResumeCastSheetClosesWhenTheHomeIsRecreated() throws Exception {
        signIn();
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        ReCastInfo album = new ReCastInfo();
        album.setCastType("album");
        ReCastInfo netdisk = new ReCastInfo();
        netdisk.setCastType("netdisk");
        LeboEvent.getDefault().post(new ReCastClickEvent(new ArrayList<>(Arrays.asList(album, netdisk))));
        idle();
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("ReCastDialog"));
        home.recreate();
        idle();
        assertEquals(null, home.get().getSupportFragmentManager().findFragmentByTag("ReCastDialog"));
    }

    private static HomePageActivity openHome() {
        return openHome(new Bundle());
    }

    /** Opens the home as the splash screen does, by its route (with the extras a launch hands it), and lets its start-up requests answer. */
    private static HomePageActivity openHome(Bundle extras) {
        Application app = ApplicationProvider.getApplicationContext();
        // the splash screen's agreement, accepted before the home opens, loads the session
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent.putExtras(extras)).setup().get();
        for (int i = 0; i < 30; i++) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The pager's current fragment, which the pager marks as the visible one. */
    private static Fragment shown(ViewPager pager) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(fragment.getUserVisibleHint());
        return fragment;
    }

    /** Signs in with the code the server stand-in texted, as the SMS login does, and stores the token as the app does. */
    private void signIn() throws Exception {
        String mobile = "13800000000";
        call(AppUrl.NEW_MOBILE_LOGIN_CODE + "t/uid/d1/appid/1/mobile/" + mobile, null);
        String body = new JSONObject().put("mobile", mobile).put("uid", "d1").put("appid", "1")
                .put("username", mobile).put("validcode", server.sentCode(mobile)).toString();
        MsgLoginEntity login = Utils.parseResult(call(AppUrl.MOBILE_LOGIN, body), MsgLoginEntity.class);
        assertTrue(login.isSuccess());
        LegacyAuth.INSTANCE.persistCredentials(login.getData().getToken());
        assertFalse(login.getData().getToken().isEmpty());
    }

    private static AsyncHttpParameter call(String url, String body) throws Exception {
        AsyncHttpParameter parameter = new AsyncHttpParameter(ServerAddress.of(url), body);
        if (body != null) parameter.in.requestMethod = 1;
        CountDownLatch done = new CountDownLatch(1);
        AsyncManager.getInstance().exeHttpTask(parameter, result -> done.countDown());
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return parameter;
    }
}
