/*
 * Covers jobs of the older user centre on MainActivity and the pages its rows open. Most tests tap
 * a row, take the intent Robolectric recorded, and build the next activity from it, so each page
 * reads the extras its opener set. Other tests check state kept outside the pages. The mirror
 * choices live in static fields of Util and AppState, favourites in the WebPageStore singleton,
 * and the frame-rate switch is checked through requests a local TvReceiver records.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.utils.Util;
import com.hpplay.happycast.data.WebPageStore;
import com.hpplay.happycast.n.AppState;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Jobs of the older user centre: its downloads row opens the TV-app downloads, its help row opens the network-warning page on the help url, whose
 * "buy" answer opens the web page; a web page kept as a favourite is listed and opens again;
 * the search bar cancelled before its suggestions loaded shows the page again; and
 * the warning page swaps its page for the no-network notice when the network goes.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderUserCentreTest {

    /**
     * The downloads and help rows each record one started intent, and the help page's buy answer
     * leads on to the web page.
     */
    @Test
    public void helpRowOpensTheWarningPageWhoseBuyAnswerOpensTheWebPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the home's posted main-looper work before the search icon's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, home.getMainSearchIV().getVisibility());
        home.findViewById(R.id.user_down_apk_layout).performClick();
        assertEquals(DownApkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.user_hlep_layout).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(NetstateWarningActivity.class.getName(), help.getComponent().getClassName());

        // Built from the recorded help intent, so the warning page reads the same "url" extra that
        // the check below compares.
        NetstateWarningActivity warning = Robolectric.buildActivity(NetstateWarningActivity.class, help).setup().get();
        WebView page = (WebView) warning.findViewById(R.id.id_netstate_warning_webview);
        assertEquals(help.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        // JsBridge is an inner class, so it is created on the warning instance, and its buy method
        // is called directly as the page's script would call it.
        warning.new JsBridge().nowBuyClick();
        Intent web = shadowOf(warning).getNextStartedActivity();
        assertEquals(OtherWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The extra defaults to -1 here, so a missing extra fails the test instead of matching 2.
        assertEquals(2, web.getIntExtra("webview_page_type", -1));
    }

    /** The mirror settings row opens the legacy settings, whose choices the next mirror takes and the page shows again. */
    @Test
    public void mirrorSettingsRowKeepsTheChosenResolutionAndMicrophone() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.user_airplay_settings_layout).performClick();
        Intent open = PageSteps.started(home, SettingAirPlayActivity.class);
        SettingAirPlayActivity settings = Robolectric.buildActivity(SettingAirPlayActivity.class, open).setup().get();
        settings.findViewById(R.id.high_dpi).performClick();
        settings.findViewById(R.id.rlusemic).performClick();
        // Choosing the high resolution sets the shared mirror size to 720 by 1280, which the next
        // mirror reads.
        assertEquals(720, Util.iDWidth);
        assertEquals(1280, Util.iDHeight);
        assertTrue(AppState.useMic);

        // A second settings page built from the same intent has only the static state to go on, so
        // these visible marks show the choices were kept.
        settings = Robolectric.buildActivity(SettingAirPlayActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.high_dpiIV).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imgusemic).getVisibility());
    }

    /** The legacy settings' frame-rate switch reaches the linked TV. */
    @Test
    public void frameRateSwitchReachesTheLinkedTv() throws Exception {
        // Try-with-resources closes the TV at the end, even when an assertion fails.
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setAirPlayName(tv.getName());
            device.setDeviceIp(tv.getHost());
            device.setLelinkPort(tv.getPort());
            device.setVersion(30);
            // The settings page sends to the link's current device, so the TV is set there before
            // the page is built.
            HapplyLinkControl.getInstance().setCastDevice(device);
            SettingAirPlayActivity settings = Robolectric.buildActivity(SettingAirPlayActivity.class).setup().get();
            ((CompoundButton) settings.findViewById(R.id.switch_button_setting_mirror)).setChecked(true);
            // within the 5 s the link waits for the answer, after which it drops the connection
            TvReceiver.Request fps = tv.await("POST", "/FpsShow", 4000);
            // On failure, the message lists what the TV did receive.
            assertNotNull("the TV took no frame-rate request: " + tv.getRequests(), fps);
            assertEquals("1", fps.header("FpsShow"));
        }
    }

    /**
     * Favourites a page, cancels the search bar, and then opens the page again from the favourites
     * list.
     */
    @Test
    public void favouriteWebPageIsListedAndOpensAgain() {
        String url = "file:///android_asset/favourite.html";
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), OtherWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Local");
        OtherWebViewActivity web = Robolectric.buildActivity(OtherWebViewActivity.class, open).setup().get();
        // Lets the activity add its WebViewFragment, which is then looked up by its class-name
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = ((WebViewFragment) web.getSupportFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getName())).getWebView();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.id_checkbox_webview_favourite).performClick();
        assertTrue(WebPageStore.getInstance().isFavourite(url));
        // Opening the search bar from the title and cancelling it straight away checks that the
        // page container becomes visible again.
        web.findViewById(R.id.id_txt_web_title_container).performClick();
        web.findViewById(R.id.id_txt_web_search_cancel).performClick();
        assertEquals(View.VISIBLE, web.findViewById(R.id.id_layout_fragment_webview_container).getVisibility());

        // A fresh favourites page reads the WebPageStore singleton, which still holds the url
        // marked above.
        FavouriteWebActivity list = Robolectric.buildActivity(FavouriteWebActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_recyclerview_web_favourite);
        // Measuring with zero specs (unspecified size) and then laying out makes the RecyclerView
        // create its rows; before this, getChildAt(0) has no row to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals(url, ((TextView) row.findViewById(R.id.id_text_web_page_url)).getText().toString());
        row.performClick();
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(OtherWebViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(url, again.getStringExtra("url"));
    }

    @Test
    public void warningPageShowsTheNoNetworkNoticeWhenTheNetworkGoes() {
        NetstateWarningActivity warning = Robolectric.buildActivity(NetstateWarningActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) warning.getSystemService(ConnectivityManager.class);
        // Both Wi-Fi and mobile are marked disconnected, so neither network is left for the page
        // to fall back on.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // The connectivity broadcast prompts the page's receiver to check the network again, and
        // the idle below delivers it.
        warning.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, warning.findViewById(R.id.id_netstate_warning_webview).getVisibility());
        assertEquals(View.VISIBLE, warning.findViewById(R.id.id_no_network).getVisibility());
    }
}
