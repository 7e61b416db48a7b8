/*
 * Walks the home's video tab through a signed-in session against a local AppServer, whose URL the
 * class setup places in ServerAddress before any app code runs. The test signs in with
 * SearchVideosTest.signIn, loads the session and opens HomePageActivity by its route. It finds the
 * SVIP tab's WebView and calls its JavaScript bridge directly, as the page would, then follows the
 * VIP popup to MemberActivity. Next it searches for a drama and follows the one result to
 * HuashiActivity. PageSteps.await is given lambdas that return null until their condition holds,
 * and webIn finds the WebView inside a fragment's view.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.video2.VideoServiceImpl;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.SearchKeyWordFragment;
import com.hpplay.happycast.search.SearchMainActivity;
import com.hpplay.happycast.search.SearchVideosTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * The video tab's "SVIP free watch" tab shows the partner's drama page; an episode the signed-in user
 * has no film VIP for brings up the app's VIP popup, whose button opens the cashier (the rights stay unbought);
 * a drama found by the search opens its own page of the partner's site.
 */
@RunWith(RobolectricTestRunner.class)
public class SvipFreeWatchTest {
    private static AppServer server;

    /** Before the app starts, so the base URLs its start computes point at the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    /**
     * The property is cleared before the server stops, so nothing later resolves a base URL to a
     * stopped server.
     */
    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void theSvipPageAsksForTheVipAndADramaOpensItsPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SearchVideosTest.signIn(server);
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Three seconds of main-looper time let the home's start-up posts run before the tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        ViewPager tabs = await(() -> home.findViewById(R.id.view_pager));
        // The lambda returns null until the adapter holds five tabs, so await keeps polling; the
        // index 2 used next relies on that count.
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5 ? true : null);
        tabs.setCurrentItem(2);
        // The fragment's view may not exist right after setCurrentItem, so webIn is retried until
        // it finds a WebView somewhere in that view.
        WebView web = await(() -> webIn(((FragmentPagerAdapter) tabs.getAdapter()).getItem(2).getView()));
        assertEquals(VideoServiceImpl.Companion.getBaseUrl(), shadowOf(web).getLastLoadedUrl());

        // the page learns the signed-in user; for a VIP episode it asks the app for the VIP popup
        H5JavascriptBridge page = (H5JavascriptBridge) shadowOf(web).getJavascriptInterface("JavaScriptHandler");
        // getUserToken returns JSON; its token field is the value the cashier URL must carry
        // below.
        String token = new JSONObject(page.getUserToken()).getString("token");
        // Robolectric's WebView runs no page script, so the test makes the bridge call itself, and
        // that call alone brings up the VIP popup clicked below.
        page.onAction("{\"type\":\"45\"}");
        // Cleared so the intent awaited next is the one the popup's button starts, not one queued
        // earlier.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.buy_vip_tv).performClick();
        Intent cashier = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MemberActivity.class.getName(), cashier.getComponent().getClassName());
        // Matching with an ampersand on both sides keeps a longer token that merely begins with
        // this one from passing.
        assertTrue(cashier.getStringExtra("h5url").contains("&token=" + token + "&"));

        // a drama among the search's results opens its page of the partner's site
        home.findViewById(R.id.search_iv).performClick();
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("短剧"); // the server's suggestions show first
        // Typing brings up the keyword fragment first; waiting for it keeps the search click from
        // racing the fragment swap.
        await(() -> search.getSupportFragmentManager().findFragmentById(R.id.search_fragment) instanceof SearchKeyWordFragment ? true : null);
        search.findViewById(R.id.search_button).performClick();
        View card = await(() -> search.findViewById(R.id.search_card_view));
        RecyclerView results = card.findViewById(R.id.recycler_view);
        // Exactly one result, the drama, so the click below can take the first child.
        await(() -> results.getAdapter().getItemCount() == 1 ? true : null);
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // exact 1080 by 1920 pass getChildAt(0) would be null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HuashiActivity.class.getName(), open.getComponent().getClassName());
        HuashiActivity drama = Robolectric.buildActivity(HuashiActivity.class, open).setup().get();
        assertEquals("逆袭的外卖小哥", ((TextView) drama.findViewById(R.id.title_tv)).getText().toString());
        WebView episode = await(() -> webIn(drama.findViewById(R.id.fragment_view)));
        // The drama page loads the partner's base URL with the drama's id appended, DR1001 here.
        assertEquals(HuashiActivity.Companion.getBaseUrl() + "DR1001", shadowOf(episode).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, else the first WebView
     * among its descendants, else null; null or a leaf that is not a WebView gives null, which
     * makes await keep polling.
     */
    private static WebView webIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webIn(((ViewGroup) view).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }
}
