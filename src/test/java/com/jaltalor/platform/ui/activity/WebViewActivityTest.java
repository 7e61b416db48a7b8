/*
 * Checks the JS bridge that a module web page uses to read the login token and to log out. Each
 * test logs a user into the UserSession singleton and opens WebViewActivityClass with a url extra.
 * It then fetches the bridge that Robolectric's shadow WebView holds under the name
 * webViewModelHandler and calls it directly, as page script would. The first test uses a localhost
 * page, which gets the token and can log out. The second uses another host, which gets null. The
 * @After logout keeps the singleton session from leaking between tests.
 */
package com.jaltalor.platform.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.ui.webview.config.XiaoyaH5WebPageClient;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.util.WebViewActivityClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class WebViewActivityTest {

    /**
     * Logs out after each test, since both tests log into the same session singleton.
     */
    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    /** A web page of the module reads the logged-in user's token, in both forms, through the JS bridge, and its logout ends the session. */
    @Test
    public void pageReadsTheTokenAndLogsOut() {
        CacheValue token = new CacheValue();
        token.setAccessToken("t-42");
        token.setUid("42"); // as the login page signs in: no extra token
        UserProfile profile = new UserProfile();
        profile.setId(42);
        profile.setNickname("Ann");
        UserSession.getInstance().login(token, profile);
        // A localhost URL is the case where the bridge answers; the second test's other host is
        // not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityClass.class)
                .putExtra("url", "http://localhost/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivityClass.class, intent).setup().get();
        // The bridge is taken as registered on the WebView, so these calls run the same code page
        // script would reach.
        XiaoyaH5WebPageClient.JsBridge bridge = (XiaoyaH5WebPageClient.JsBridge)
                shadowOf(activity.getWebView()).getJavascriptInterface("webViewModelHandler");

        // Each assert passes the JSON as its message, so a failure shows what the bridge returned.
        String json = bridge.queryXimalayaAccessToken();
        assertTrue(json, json.contains("\"access_token\":\"t-42\""));
        assertTrue(json, json.contains("\"nickname\":\"Ann\""));
        // The underscore-named query returns the same token as the camel-case one.
        String legacy = bridge.query_ximalaya_access_token();
        assertTrue(legacy, legacy.contains("\"access_token\":\"t-42\""));

        // The main looper is idled after the logout call, so work it posted has run before the
        // session is checked.
        bridge.xydm_sdk_logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserSession.getInstance().getAccount());
        // A bridge logout ends the session but leaves the page open.
        assertFalse(activity.isFinishing());
    }

    /** A page of another host than the module's server gets no token from the JS bridge. */
    @Test
    public void pageOfAnotherHostGetsNoToken() {
        CacheValue token = new CacheValue();
        token.setAccessToken("t-42");
        // An empty profile is enough here; only whether the token comes out is checked.
        UserSession.getInstance().login(token, new UserProfile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityClass.class)
                .putExtra("url", "https://pages.example/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivityClass.class, intent).setup().get();
        XiaoyaH5WebPageClient.JsBridge bridge = (XiaoyaH5WebPageClient.JsBridge)
                shadowOf(activity.getWebView()).getJavascriptInterface("webViewModelHandler");

        // Both forms of the token query return null for this host.
        assertNull(bridge.queryXimalayaAccessToken());
        assertNull(bridge.query_ximalaya_access_token());
    }
}
