package com.hpplay.happycast;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.LeboTVAppInfo;
import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.dongle.activities.MineDongleActivity;
import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.activitys.UserCenterActivity;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs reached from the older homes (started directly: nothing in the app opens them): the TV-app market from the
 * user centre of happycast.MainActivity, and from activitys.MainActivity's user centre "my dongles".
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeAppsUserTest {
    private static AppServer server;
    private TvReceiver tv;

    /** Before the app starts: the market's addresses are fixed from the server setting when it starts. */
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

    @Before
    public void start() throws Exception {
        tv = TvReceiver.start("Living Room");
        AppConfig.init();
    }

    @After
    public void stop() throws Exception {
        tv.close();
    }

    /**
     * The user centre's TV-app row (hidden by the page, its listener kept) lists the linked TV's apps (not its
     * system app); "fine apps" opens the market's blocks, a search finds an app, its detail installs it on the TV, and
     * the TV's apps then list it and open it there.
     */
    @Test
    public void searchesTheMarketAndInstallsAnAppOnTheLinkedTv() throws Exception {
        CastDevice device = new CastDevice(); // the TV linked before (FindDeviceActivityTest links one)
        device.setAirPlayName("Living Room");
        device.setDeviceIp(tv.getHost());
        device.setRemotePort(tv.getPort());
        LeBoRemoteUtil.getInstance().serialize(ApplicationProvider.getApplicationContext(), device);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_airplay_app_layout).performClick();
        ActivityController<TVAppActivity> tvAppsPage = Robolectric.buildActivity(TVAppActivity.class, started(home, TVAppActivity.class)).setup();
        TVAppActivity tvApps = tvAppsPage.get();
        assertNotNull(tv.await("GET", "/www.hpplay.com.cn/tv/app/SearchInst", 10000));
        GridView grid = tvApps.findViewById(R.id.tv_app_draggridview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, grid.getAdapter().getCount());

        tvApps.findViewById(R.id.f_app_fine_btn).performClick();
        TVAppMarketActivity market = Robolectric.buildActivity(TVAppMarketActivity.class,
                started(tvApps, TVAppMarketActivity.class)).setup().get();
        View block = await(() -> find(market.findViewById(R.id.fragment_market_listview), "热门应用"));
        assertNotNull(find((View) block.getParent(), "TV Player"));

        market.titleLayout.getChildAt(market.titleLayout.getChildCount() - 1).performClick(); // its search button
        TVAppSearchActivity search = Robolectric.buildActivity(TVAppSearchActivity.class,
                started(market, TVAppSearchActivity.class)).setup().get();
        EditText keyword = search.findViewById(R.id.id_edit_title_search);
        keyword.requestFocus();
        keyword.setText("weather");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = await(() -> {
            ListView list = search.findViewById(R.id.f_tv_app_search_resultListView);
            return list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() ? list : null;
        });
        View row = results.getAdapter().getView(results.getHeaderViewsCount(), null, results);
        assertTrue(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString().startsWith("TV Weather"));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView install = await(() -> { // the label is there before the detail; the install needs the detail
            TextView label = search.findViewById(R.id.f_app_install_btn), size = search.findViewById(R.id.f_app_detail_size);
            return label != null && "安装到电视".contentEquals(label.getText())
                    && size.getText().toString().startsWith("大小：") ? label : null;
        });
        clickable(install).performClick();
        await(() -> "打开".contentEquals(install.getText()) ? install : null);
        assertTrue(tv.getTvApps().contains("com.example.tvweather"));

        tvAppsPage.pause().resume(); // back on the TV's apps, which now list it; a tap opens it on the TV
        await(() -> grid.getAdapter().getCount() == 1 ? grid : null);
        assertEquals("com.example.tvweather", ((LeboTVAppInfo) grid.getAdapter().getItem(0)).getPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // taps within 2 s (of boot) are ignored
        grid.performItemClick(null, 0, 0);
        assertNotNull(tv.await("GET", "/www.hpplay.com.cn/tv/app/Launch=com.example.tvweather&callback=Launch&apkname=com.example.tvweather", 10000));
    }

    /** In the market's detail, install tapped before a TV is linked sends nothing and can be tapped again once one is. */
    @Test
    public void installTappedWithNoTvLinkedCanBeTappedAgain() throws Exception {
        LeBoRemoteUtil.getInstance().serialize(ApplicationProvider.getApplicationContext(), null); // no TV linked yet
        TVAppMarketActivity market = Robolectric.buildActivity(TVAppMarketActivity.class).setup().get();
        MarketAppBean app = new MarketAppBean();
        app.setView(server.url() + "/market/view/2"); // TV Weather, as its tile gives it
        market.showAppDetail(app);
        TextView install = await(() -> {
            TextView label = market.findViewById(R.id.f_app_install_btn), size = market.findViewById(R.id.f_app_detail_size);
            return label != null && size.getText().toString().startsWith("大小：") ? label : null;
        });
        clickable(install).performClick();
        CastDevice device = new CastDevice();
        device.setAirPlayName("Living Room");
        device.setDeviceIp(tv.getHost());
        device.setRemotePort(tv.getPort());
        LeBoRemoteUtil.getInstance().serialize(ApplicationProvider.getApplicationContext(), device);
        clickable(install).performClick();
        await(() -> "打开".contentEquals(install.getText()) ? install : null);
    }

    /**
     * The older home's "me" opens the user centre, whose "add device" lists the dongles stored on the phone. A row
     * opens its manager only for a dongle the SDK's browse reports online, and the SDK browses only after its licence,
     * which the stand-in refuses: the tap stops there, opening nothing. A dongle is deleted from the store.
     */
    @Test
    public void myDonglesFromTheUserCentreStopsAtTheBrowseAndDeletesADongle() {
        DBUtil.getInstance().addDongleDeviceInfo("dongle-1", "客厅盒子", "1700000000000"); // paired earlier
        com.hpplay.happycast.activitys.MainActivity home = Robolectric.buildActivity(com.hpplay.happycast.activitys.MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home itself opened at start
        }
        home.findViewById(R.id.mainAboutMeIv).performClick();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, started(home, UserCenterActivity.class)).setup().get();
        centre.findViewById(R.id.mv_add_device).performClick();
        MineDongleActivity mine = Robolectric.buildActivity(MineDongleActivity.class, started(centre, MineDongleActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(com.hpplay.dongle.R.id.mine_dongle_device_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客厅盒子", ((TextView) row.findViewById(com.hpplay.dongle.R.id.dongle_mine_name_tv)).getText().toString());

        while (shadowOf(mine).getNextStartedActivity() != null) {
            // the pages opened on the way here
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mine).getNextStartedActivity());

        row.findViewById(com.hpplay.dongle.R.id.dongle_mine_delete_tv).performClick();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(com.hpplay.dongle.R.id.confirm_window_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DBUtil.getInstance().getDongleDeviceInfos().isEmpty());
        assertEquals(View.VISIBLE, mine.findViewById(com.hpplay.dongle.R.id.empty_tv).getVisibility());
    }

    /** A guest's user centre says so in its header, and marks the upgrade row when the server has a newer release. */
    @Test
    public void guestUserCentreMarksANewerRelease() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(centre.getString(R.string.login_no), ((TextView) centre.findViewById(R.id.login_content_tv)).getText().toString());
        MultipleItemView upgrade = centre.findViewById(R.id.mv_upgrade);
        await(() -> "New".contentEquals(upgrade.getTvRight().getText()) ? upgrade : null);
    }

    /** The view showing text (laid out first), or null. */
    private static View find(View root, String text) {
        if (root == null) return null;
        if (root.getParent() == null || root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T result;
        while ((result = value.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return result;
    }
}
