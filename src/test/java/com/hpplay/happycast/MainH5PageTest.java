/*
 * Hosts the H5 page fragment in the home activity and drives it through the JavaScript interface
 * the fragment registers. Each intent the shadow records is built into its activity by hand, and
 * the history page's result is handed back to the home with receiveResult. The second test saves a
 * device that points at a local TV receiver and sets the TV show status before the page opens. It
 * then checks that the remote's pause and exit buttons send POST /rate and POST /stop.
 * openTheH5Page is the setup both tests share.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.fragment.MainH5PageFragment;
import com.hpplay.happycast.instanceutils.TVShowControlUtils;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.util.PhotoCastManager;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older H5 home page on the older home (nothing built opens it there; the test puts it in, as
 * the home hosts its pages): a search from the page's script opens the search page, whose finished
 * page the history entry lists and opens again in the web browser; the TV show remote
 * under it pauses and stops the TV's playback.
 */
@RunWith(RobolectricTestRunner.class)
public class MainH5PageTest {

    /**
     * commitNow and then idle, so the web view exists and its first load has been recorded before
     * the caller reads it.
     */
    private MainActivity openTheH5Page() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_main_container, new MainH5PageFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void searchPageVisitedIsListedInTheHistoryAndOpensAgain() {
        MainActivity home = openTheH5Page();
        WebView h5 = (WebView) home.findViewById(R.id.id_layout_main_fragment_h5_webview_container);
        assertEquals("https://api.screencast.example/h5/1.3/index.html", shadowOf(h5).getLastLoadedUrl());
        // Takes the object registered under "JavaScriptHandler", so calling its methods acts as
        // the page's script would.
        MainH5PageFragment.HomePageJavascriptInterface script =
                (MainH5PageFragment.HomePageJavascriptInterface) shadowOf(h5).getJavascriptInterface("JavaScriptHandler");

        String web = "file:///android_asset/search-web.html";
        // Two URLs are passed; the search page that opens loads the first one, as asserted below.
        script.searchUrlAction(web, "file:///android_asset/search-video.html");
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(HomePageWebViewActivity.class.getName(), search.getComponent().getClassName());
        HomePageWebViewActivity searchPage = Robolectric.buildActivity(HomePageWebViewActivity.class, search).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view is reached through the fragment tagged with WebViewFragment's class name.
        WebView shown = ((WebViewFragment) searchPage.getSupportFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getName())).getWebView();
        assertEquals(web, shadowOf(shown).getLastLoadedUrl());
        // Robolectric's web view loads nothing, so the client is told by hand that the page
        // finished. That is what gives the history page an entry to list.
        shadowOf(shown).getWebViewClient().onPageFinished(shown, web);

        // The quick action with these arguments starts the history page, as asserted next.
        script.quickUrlAction("13", "history", "");
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewHistoryActivity.class.getName(), history.getComponent().getClassName());
        WebViewHistoryActivity historyPage = Robolectric.buildActivity(WebViewHistoryActivity.class, history).setup().get();
        ListView rows = (ListView) historyPage.findViewById(R.id.id_listview_web_history);
        assertTrue(rows.getAdapter().getCount() > 0);
        // Tapping the first history row sets a result and finishes the page, which the next line
        // checks.
        rows.performItemClick(null, 0, 0);
        assertTrue(historyPage.isFinishing());
        // Robolectric does not pass one activity's result to another, so the history page's result
        // code and intent are delivered to the home by hand. The home then starts the browser
        // page.
        shadowOf(home).receiveResult(history, shadowOf(historyPage).getResultCode(), shadowOf(historyPage).getResultIntent());
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherWebViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(web, again.getStringExtra("url"));
    }

    @Test
    @Config(shadows = LocalVideoActivityTest.SocketParcelFileDescriptor.class)
    public void tvShowRemotePausesAndStopsTheTv() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setDeviceIp(tv.getHost());
            device.setAirPlayPort(tv.getPort());
            // Saving the device makes the receiver's host and port the target the remote sends to.
            LeBoRemoteUtil.getInstance().serialize(app, device);
            PhotoCastManager.getInstance().releasePhotoCast();
            // Set before openTheH5Page, so the page sees this status when it is created.
            TVShowControlUtils.getInstance().setStatus(TVShowControlUtils.TVVIEW_SHOW);
            MainActivity home = openTheH5Page();

            home.findViewById(R.id.f_tvshow_pause_btn).performClick();
            // await waits up to 30000 ms for the request and returns it; the pause sends value
            // "0.000000" in the query.
            assertEquals("0.000000", tv.await("POST", "/rate", 30000).query("value"));
            home.findViewById(R.id.f_tvshow_exit).performClick();
            assertNotNull(tv.await("POST", "/stop", 30000));
        }
    }
}
