package com.hpplay.happycast.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.ResourceEventHelper;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.happycast.entity.MsgLoginEntity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.DeviceListActivity;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.MirrorFromHomeTest;
import com.hpplay.happycast.activitys.VideoGuideActivity;
import com.hpplay.happycast.fragment.SearchKeyWordFragment;
import com.hpplay.happycast.search.fragment.SearchVideoFragment;
import com.hpplay.happycast.view.CastContentView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.waterrabbit.activity.CreateDiscussActivity;
import com.hpplay.waterrabbit.control.CastContentData;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Searching the server's media from the video tab's search button, the result page and the web video page. */
@RunWith(RobolectricTestRunner.class)
public class SearchVideosTest {
    private static AppServer server;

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

    /** A keyword shows the server's matching items; a tutorial among them opens the video page with its video. */
    @Test
    public void aKeywordShowsTheServersMatchesAndOpensATutorial() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        signIn(server);
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        idle();
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.search_iv).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), open.getComponent().getClassName());

        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("教程"); // the server's suggestions show first
        await(() -> search.getSupportFragmentManager().findFragmentById(R.id.search_fragment) instanceof SearchKeyWordFragment);
        search.findViewById(R.id.search_button).performClick();
        await(() -> search.findViewById(R.id.search_card_view) != null);
        RecyclerView results = search.findViewById(R.id.search_card_view).findViewById(R.id.recycler_view);
        await(() -> results.getAdapter().getItemCount() == 2);
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920); // the page's height, wherever the plain layout put the list
        assertEquals(2, results.getChildCount());
        assertEquals("投屏教程：三步把手机画面投到电视",
                ((TextView) results.getChildAt(0).findViewById(R.id.item_name_tv)).getText().toString());
        assertEquals("照片投屏教程", ((TextView) results.getChildAt(1).findViewById(R.id.item_name_tv)).getText().toString());

        results.getChildAt(0).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoGuideActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.castvendor.example/guide/cast-in-three-steps.mp4", video.getStringExtra("videoUrl"));
        VideoGuideActivity guide = Robolectric.buildActivity(VideoGuideActivity.class, video).setup().get();
        ShadowVideoView player = shadowOf((VideoView) guide.findViewById(R.id.guide_video_view));
        assertEquals(video.getStringExtra("videoUrl"), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        guide.findViewById(R.id.guide_close_iv).performClick();
        assertTrue(guide.isFinishing());
    }

    /**
     * A web-video event (what a server resource of the video kind posts) opens the browser page on its address; once
     * the page has loaded, the server names the video it plays, which the page shows with its episodes. With no TV the
     * toolbar's cast opens the device list; back on the web page closes it.
     */
    @Test
    public void aWebVideoEventOpensTheBrowserWhosePageShowsItsVideoAndEpisodes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        signIn(server);
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        String page = "https://video.castvendor.example/show/ocean/2.html";
        ResourceDataBaseBean resource = new ResourceDataBaseBean(); // a server resource of the video kind, as a banner hands on
        resource.eventType = 1;
        resource.code = "web_video";
        resource.eventBody = page;
        ResourceEventHelper.INSTANCE.jumpByEvent(resource);
        idle();
        ShadowActivity.IntentForResult open;
        do { // past what the home opened by itself
            open = shadowOf(home).getNextStartedActivityForResult();
        } while (!SearchActivity.class.getName().equals(open.intent.getComponent().getClassName()));
        assertEquals(300, open.requestCode);

        ActivityController<SearchActivity> opened = Robolectric.buildActivity(SearchActivity.class, open.intent).setup();
        SearchActivity browser = opened.get();
        idle();
        WebView web = browser.findViewById(R.id.cast_web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(app).clearNextStartedActivities();
        browser.findViewById(R.id.ibCast).performClick(); // no TV: the toolbar's cast opens the device list
        assertEquals(DeviceListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(web).getWebViewClient().onPageFinished(web, page); // the engine has loaded it (none renders pages here)
        await(() -> browser.getSupportFragmentManager().findFragmentById(R.id.layoutContent) instanceof SearchVideoFragment);
        assertEquals("蓝色海洋 第2集", ((TextView) browser.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView episodes = browser.findViewById(R.id.rvSegments);
        episodes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        episodes.layout(0, 0, 1080, 1920);
        assertEquals(3, episodes.getChildCount());
        assertTrue(episodes.getChildAt(1).isSelected()); // the page's own episode
        Thread.sleep(600); // past the toolbar's click guard
        browser.findViewById(R.id.ibPrevious).performClick(); // the web page again, whose back closes it
        Thread.sleep(600);
        browser.findViewById(R.id.back_ib).performClick();
        assertTrue(browser.isFinishing());
        opened.pause().stop().destroy(); // closed, as the app's would be (left open, it would cast on a later test's connect)
    }

    /**
     * The legacy home's web cast page (isCastWr): a TV going while it shows is told; its cast, on a TV connecting,
     * hands the page back to the home, which casts it into a room.
     */
    @Test
    public void theHomesWebCastPageTellsATvsLossAndHandsItsPageBackToTheHomeOnConnect() throws Exception {
        try (TvReceiver tv = TvReceiver.start("Living Room")) {
            signIn(server);
            Activity home = MirrorFromHomeTest.homeWithTv(tv);
            String page = "https://video.castvendor.example/show/ocean/2.html";
            ((CastContentView) home.findViewById(R.id.cast_content)).castWebUrl(page);
            Intent open;
            do { // past what the home opened by itself
                open = shadowOf(home).getNextStartedActivityForResult().intent;
            } while (!SearchActivity.class.getName().equals(open.getComponent().getClassName()));
            assertTrue(open.getBooleanExtra("isCastWr", false));
            ActivityController<SearchActivity> opened = Robolectric.buildActivity(SearchActivity.class, open).setup();
            SearchActivity browser = opened.get();
            LelinkServiceInfo info = SDKManager.getInstance().getOnConnectServiceInfo();
            SDKManager.getInstance().disConnect();
            await(() -> ShadowToast.showedCustomToast("设备断开连接", com.hpplay.common.R.id.hint_text_Tv));
            info.getExtras().put("wr", "1"); // back, as a TV that takes web pages into a room
            SDKManager.getInstance().connect(info, 1);
            await(browser::isFinishing);
            shadowOf(home).receiveResult(open, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
            Intent[] room = new Intent[1];
            await(() -> (room[0] = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity())
                    != null && CreateDiscussActivity.class.getName().equals(room[0].getComponent().getClassName()));
            assertEquals(page, CastContentData.Companion.getINSTANCE().getWebLink());
            opened.pause().stop().destroy();
        }
    }

    /** The result page's route searches its keyword; a word that matches nothing says so. */
    @Test
    public void theResultPageSearchesItsKeywordAndSaysWhenNothingMatches() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle keyword = new Bundle();
        keyword.putString("keyWords", "教程");
        ARouterUtils.navigation("/app/SearchResultActivity", keyword);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        RecyclerView results = page.findViewById(R.id.search_card_view).findViewById(R.id.recycler_view);
        await(() -> results.getAdapter().getItemCount() == 2);

        ((EditText) page.findViewById(R.id.search_input)).setText("无此节目");
        page.findViewById(R.id.search_button).performClick();
        ViewGroup empty = page.findViewById(R.id.search_empty_ll);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关内容", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    /** Signs in with the code the server stand-in texted, as the SMS login does, and stores the token as the app does. */
    public static void signIn(AppServer server) throws Exception {
        String mobile = "13800000001";
        call(AppUrl.NEW_MOBILE_LOGIN_CODE + "t/uid/d1/appid/1/mobile/" + mobile, null);
        String body = new JSONObject().put("mobile", mobile).put("uid", "d1").put("appid", "1")
                .put("username", mobile).put("validcode", server.sentCode(mobile)).toString();
        MsgLoginEntity login = Utils.parseResult(call(AppUrl.MOBILE_LOGIN, body), MsgLoginEntity.class);
        LegacyAuth.INSTANCE.persistCredentials(login.getData().getToken());
    }

    private static AsyncHttpParameter call(String url, String body) throws Exception {
        AsyncHttpParameter parameter = new AsyncHttpParameter(ServerAddress.of(url), body);
        if (body != null) parameter.in.requestMethod = 1;
        CountDownLatch done = new CountDownLatch(1);
        AsyncManager.getInstance().exeHttpTask(parameter, result -> done.countDown());
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return parameter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
