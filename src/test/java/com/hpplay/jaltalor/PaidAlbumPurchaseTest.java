/*
 * Walks a paid-album purchase end to end against a local AppServer, from the legacy home's video
 * tab through the audio page, an album's track, the player's pay bar and the pay dialog. A
 * phone-and-code login follows, whose first attempt uses a wrong code, and then the cashier page,
 * after which the server's order record is checked. Both tests start a server that tearDown stops;
 * the second checks only that the pay dialog closes when nothing is playing. The helper buy
 * reopens the pay dialog from the bar, and find searches a view tree depth first.
 */
package com.hpplay.jaltalor;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.search.SearchVideosTest;
import com.jaltalor.platform.R;
import com.jaltalor.platform.flavor.projection.ui.ProjectionMusicPlayerActivity;
import com.jaltalor.platform.player.audio.core.local.PlayListManager;
import com.jaltalor.platform.sdk.activity.LoginActivity;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.PayDialogActivity;
import com.jaltalor.platform.ui.widget.player.PayView;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.util.WebViewActivityClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * A paid album of the video tab's audio page; its track's pay bar opens the pay dialog, whose album
 * purchase asks for the audio platform's login first; logged in by phone and texted code, the purchase places
 * the order and opens its cashier page, which takes no payment: the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidAlbumPurchaseTest {
    private AppServer server;

    /**
     * Runs after each test; clearing the property does no harm in the second test, which never
     * sets it.
     */
    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void buyingAPaidAlbumLogsInAndPlacesAnUnpaidOrder() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        Application app = ApplicationProvider.getApplicationContext();
        SearchVideosTest.signIn(server);
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Advances the main looper's clock three seconds so the home's delayed start-up work runs
        // before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.bottomNavigation.findViewById(com.hpplay.happycast.R.id.tab_1).performClick();
        ViewPager tabs = await(() -> home.findViewById(com.hpplay.happycast.R.id.view_pager));
        // The ternary turns false into null so the wait treats it like a view not yet found; two
        // tabs are enough because only index 1 is used.
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() >= 2 ? true : null);
        tabs.setCurrentItem(1);
        ListView albums = await(() -> home.findViewById(R.id.lv_music_home_albums));
        await(() -> albums.getAdapter().getCount() == 3 ? true : null);
        shadowOf(app).clearNextStartedActivities();
        // Position 2 is the third and last of the three albums counted above, the paid one.
        albums.performItemClick(null, 2, 2);
        Activity album = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView tracks = await(() -> find(album.findViewById(R.id.layout_jump_proxy_root), ListView.class));
        await(() -> tracks.getAdapter().getCount() == 1 ? true : null);
        tracks.performItemClick(null, 0, 0);
        Activity player = Robolectric.buildActivity(ProjectionMusicPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // the paid track's pay bar opens the pay dialog; buying the album needs the platform's login
        PayView bar = await(() -> find(player.getWindow().getDecorView(), PayView.class));
        // buy clears the started-intent queue first, so the pay dialog comes from this tap alone.
        Activity dialog = buy(app, bar);
        assertEquals("19.9元 购买专辑", ((TextView) dialog.findViewById(R.id.btn_pay_album)).getText().toString());
        dialog.findViewById(R.id.btn_pay_album).performClick();
        Intent login = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13900000009");
        page.findViewById(R.id.btn_login_code).performClick();
        // The server keeps the code it texted to this number; the wait returns it once the request
        // has reached the server.
        String code = await(() -> server.sentCode("13900000009"));
        ((EditText) page.findViewById(R.id.et_login_code)).setText(code.equals("000000") ? "000001" : "000000");
        page.findViewById(R.id.btn_login).performClick();
        // Waiting for the refusal toast before retyping keeps the two login requests from
        // overlapping.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null); // a wrong code is refused
        ((EditText) page.findViewById(R.id.et_login_code)).setText(code);
        page.findViewById(R.id.btn_login).performClick();
        await(() -> page.isFinishing() ? true : null);
        // Finishing with RESULT_OK is how the login hands control back to the purchase.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // logged in, the purchase places the order and opens the cashier, which leaves it unpaid
        buy(app, bar).findViewById(R.id.btn_pay_album).performClick();
        // The cashier is a web page whose "url" extra carries the order number as its order_no
        // parameter.
        Intent cashier = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(WebViewActivityClass.class.getName(), cashier.getComponent().getClassName());
        String orderNo = Uri.parse(cashier.getStringExtra("url")).getQueryParameter("order_no");
        // Each order field is read from the server's own record, not from the app's screens.
        assertEquals("79", server.order(orderNo).get("album_id").getAsString());
        assertEquals("13900000009", server.order(orderNo).get("mobile").getAsString());
        assertEquals("unpaid", server.order(orderNo).get("status").getAsString());
        assertTrue(UserSession.getInstance().getToken() != null);
    }

    /** The pay dialog started again with no album playing, as after the process was killed, closes itself. */
    @Test
    public void thePayDialogWithNoAlbumPlayingCloses() throws Exception {
        // Started so that tearDown, which stops the server without a null check, has one to stop.
        server = AppServer.start(Paths.get(AppServer.DATA_DIR)); // stopped by tearDown
        PlayListManager.getInstance().setPlaylist(null, 0, null); // nothing playing, as in a new process
        // setup() with no playlist is expected to finish the dialog during its start, so
        // isFinishing is already true.
        assertTrue(Robolectric.buildActivity(PayDialogActivity.class).setup().get().isFinishing());
    }

    /** Taps the pay bar's button and opens the pay dialog it starts. */
    private static Activity buy(Application app, PayView bar) throws InterruptedException {
        // Clears earlier intents so the wait below sees only what this tap starts.
        shadowOf(app).clearNextStartedActivities();
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // its buy button
        Intent open = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PayDialogActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PayDialogActivity.class, open).setup().get();
    }

    /**
     * Searches depth first in child order and returns the first view of the given type, the root
     * included, or null if there is none; a view that is not a ViewGroup ends the descent.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
