/*
 * Wraps another WebPageClient and forwards each lifecycle and URL callback to it unchanged. The
 * one addition is in onPageAttach, which adds a JavaScript bridge named webViewModelHandler when a
 * view model handler was given. The bridge, JsBridge, answers page queries for the signed-in
 * session's token in two JSON shapes, which TokenProvider builds from UserSession. It answers only
 * while the shown page's host matches HttpManager's base URL. It also turns page calls for login,
 * logout, login popup, page finish, page jump and purchase into ViewModelHandler calls posted to
 * the web view's thread. On login it reads two tokens from the page's localStorage, rebuilds a
 * CacheValue and UserProfile from them and hands both to the view model.
 */
package com.jaltalor.platform.ui.webview.config;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.utils.AppConfig;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.JsonUtils;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.FutureTask;

/**
 * 小雅 h5 页面里面所需要的共性代码。
 */
public class XiaoyaH5WebPageClient implements WebPageClient {

    /**
     * Receives every callback; this class only adds the bridge before forwarding onPageAttach.
     */
    private final WebPageClient delegate;
    /**
     * May be null; then no bridge is added, so the page can make no token queries and no SDK
     * calls.
     */
    private final ViewModelHandler viewModel;
    /**
     * One provider is shared by the bridge built in onPageAttach; it keeps no state and reads
     * UserSession afresh on each query.
     */
    private final TokenProvider tokenProvider;

    public XiaoyaH5WebPageClient(WebPageClient delegate, ViewModelHandler viewModel) {
        this.delegate = delegate;
        this.viewModel = viewModel;
        this.tokenProvider = new TokenProvider();
    }

    @Override
    public void onPageAttach(WebViewActivity activity, WebView webView) {
        if (viewModel != null) {
            // The bridge is added before the delegate's attach runs; webViewModelHandler is also
            // the name the script in registerUserInfoCallback addresses on window.
            webView.addJavascriptInterface(new JsBridge(viewModel, webView, tokenProvider), "webViewModelHandler");
        }
        delegate.onPageAttach(activity, webView);
    }

    @Override
    public void onPageStart() {
        delegate.onPageStart();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return delegate.shouldOverrideUrl(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        delegate.onPageFinished(webView, url);
    }

    @Override
    public void onPageError() {
        delegate.onPageError();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    /**
     * 提供 H5 页面所需的 token 数据，支持两种格式。
     */
    public static class TokenProvider {

        /**
         * 构建 queryXimalayaAccessToken 的返回值。
         */
        private String buildAccessTokenJson() {
            // Returns null, which the page receives as no value, when UserSession has no token or
            // no profile.
            CacheValue token = UserSession.getInstance().getToken();
            UserProfile profile = UserSession.getInstance().getProfile();
            if (token == null || profile == null) {
                return null;
            }
            // Gson writes field names as they stand, so the field names of H5Token and H5Profile
            // become the JSON keys the page reads.
            XmlyToken xmlyToken = new XmlyToken();
            xmlyToken.token = toH5Token(token);
            xmlyToken.userInfo = toH5Profile(profile);
            return new Gson().toJson(xmlyToken);
        }

        /**
         * 构建 query_ximalaya_access_token 的返回值。
         */
        private String buildLegacyTokenJson() {
            CacheValue token = UserSession.getInstance().getToken();
            UserProfile profile = UserSession.getInstance().getProfile();
            if (token == null || profile == null) {
                return null;
            }
            // Same token object as buildAccessTokenJson, but userInfo uses the H5UserInfo shape:
            // fixed defaults plus profile fields.
            XmlyToken1 xmlyToken = new XmlyToken1();
            xmlyToken.token = toH5Token(token);
            xmlyToken.userInfo = toH5UserInfo(token, profile);
            return new Gson().toJson(xmlyToken);
        }

        private H5Token toH5Token(CacheValue token) {
            H5Token tokenInfo = new H5Token();
            tokenInfo.access_token = token.getAccessToken();
            tokenInfo.expires_in = token.getExpiresIn();
            tokenInfo.scope = token.getScope();
            tokenInfo.uid = token.getUid();
            return tokenInfo;
        }

        private H5Profile toH5Profile(UserProfile profile) {
            H5Profile userInfo = new H5Profile();
            userInfo.avatar_url = profile.getAvatarUrl();
            userInfo.id = profile.getId();
            userInfo.is_verified = profile.isVerified();
            userInfo.is_vip = profile.isVip();
            userInfo.kind = profile.getKind();
            userInfo.nickname = profile.getNickname();
            userInfo.vip_expired_at = profile.getVipExpiredAt();
            return userInfo;
        }

        private H5UserInfo toH5UserInfo(CacheValue token, UserProfile profile) {
            H5UserInfo userInfo = new H5UserInfo();
            userInfo.ret = 0;
            userInfo.gotoBindMPhone = false;
            userInfo.verified = false;
            userInfo.smallLogo = profile.getAvatarUrl();
            userInfo.largeLogo = profile.getAvatarUrl();
            // buildTokenPair stores the extra token with a leading separator, and it is stripped
            // here so the page gets the bare value, e.g. "______abc" gives "abc"; a null token or
            // one without the prefix gives an empty string.
            String rawToken = token.getExtraToken();
            if (rawToken != null && rawToken.startsWith("______")) {
                userInfo.token = rawToken.replaceFirst("______", "");
            } else {
                userInfo.token = "";
            }
            userInfo.isFirst = false;
            // Both uid and realUid take the profile id.
            userInfo.uid = profile.getId();
            userInfo.success = true;
            userInfo.isVEmail = false;
            userInfo.nickname = profile.getNickname();
            userInfo.mPhone = "";
            userInfo.setPwd = true;
            userInfo.middleLogo = profile.getAvatarUrl();
            userInfo.realUid = profile.getId();
            userInfo.loginFromId = 0;
            userInfo.gotoValidateMobile = false;
            return userInfo;
        }
    }

    /**
     * H5 页面调用的桥接对象，集中管理 @JavascriptInterface 方法。
     */
    public static class JsBridge {
        private final ViewModelHandler viewModel;
        private final WebView webView;
        private final TokenProvider tokenProvider;
        /**
         * Set on the first successful build and returned on later calls; a failed build leaves it
         * empty, so the next call tries again.
         */
        private String appVersionCache;

        public JsBridge(ViewModelHandler viewModel, WebView webView, TokenProvider tokenProvider) {
            this.viewModel = viewModel;
            this.webView = webView;
            this.tokenProvider = tokenProvider;
        }

        @JavascriptInterface
        public String queryXimalayaAccessToken() {
            // Returns null without reading the session when the page is on another host, so the
            // token JSON is handed only to pages on the configured server.
            return isOwnPage() ? tokenProvider.buildAccessTokenJson() : null;
        }

        @JavascriptInterface
        public String query_ximalaya_access_token() {
            return isOwnPage() ? tokenProvider.buildLegacyTokenJson() : null;
        }

        /**
         * Whether the page shown is on the module's server ({@link HttpManager#getBaseUrl}), the one host
         * the tokens go to. The web view is read on the main thread, as it must be.
         */
        private boolean isOwnPage() {
            // WebView calls JavascriptInterface methods on a background thread, while the view
            // itself must be read on the main thread; the URL read is therefore wrapped in a task
            // that the main thread can run.
            FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
            // Runs the task directly when already on the main thread, because posting it and then
            // blocking in get() there would never finish.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                pageUrl.run();
            } else {
                new Handler(Looper.getMainLooper()).post(pageUrl);
            }
            try {
                // get() blocks until the main thread has run the task. Hosts are compared ignoring
                // case, and a page URL without a host gives false.
                String host = Uri.parse(pageUrl.get()).getHost();
                return host != null && host.equalsIgnoreCase(Uri.parse(HttpManager.getInstance().getBaseUrl()).getHost());
            } catch (Exception e) {
                Log.w("XiaoyaH5", "isOwnPage() ", e);
                return false;
            }
        }

        @JavascriptInterface
        public String queryXimalayaAppVersionInfo() {
            // Built once per bridge; later calls return the cached string.
            if (!TextUtils.isEmpty(appVersionCache)) {
                return appVersionCache;
            }
            try {
                Context context = webView.getContext();
                JSONObject o = new JSONObject();
                // Most values are fixed in code; only appKey, appSn and packageName come from the
                // running app's config and context.
                o.put("jaltalorPlatformType", "sdk");
                o.put("systemOS", "android");
                o.put("versionName", "1.5.15");
                o.put("versionCode", 75);
                o.put("channel", "projection");
                o.put("buildTime", "2021-10-25 10:17:44");
                o.put("appKey", AppConfig.getInstance(context).getAppKey());
                o.put("appSn", AppConfig.getInstance(context).getAppSn());
                o.put("packageName", context.getPackageName());
                appVersionCache = o.toString();
                return appVersionCache;
            } catch (Exception e) {
                Log.w("XiaoyaH5", "getAppVersionInfo(1) ", e);
                // On failure the page gets an empty JSON object and nothing is cached.
                return "{}";
            }
        }

        @JavascriptInterface
        public void xydm_sdk_login(String[] args) {
            Log.v("XiaoyaH5", "xydm_sdk_login()");
            // The args are ignored; the tokens are read from the page itself, because
            // evaluateJavascript must run on the web view's thread.
            runOnUiThread(this::loadTokensFromWeb);
        }

        private void loadTokensFromWeb() {
            // The script joins the two localStorage entries with the separator into one string
            // such as "A______B"; a missing entry turns into the text null.
            webView.evaluateJavascript("javascript:(function(){return window.localStorage.getItem('ximalayaAccessToken') + '______' + window.localStorage.getItem('ximalaya-access-token')})()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    // evaluateJavascript hands the result back JSON-encoded, so Gson unquotes it
                    // into the plain joined string.
                    handleTokenValue(new Gson().fromJson(result, String.class));
                }

                public void handleTokenValue(String value) {
                    if (value == null || value.isEmpty()) {
                        Log.w("XiaoyaH5", "onReceiveValue() " + value);
                        return;
                    }
                    // the value holds access tokens, so it is not written to the log
                    Log.v("XiaoyaH5", "onReceiveValue() ");
                    // Exactly two parts are needed; if either token itself holds the separator,
                    // there are more parts and the value is dropped.
                    String[] args = value.split("______");
                    if (args.length != 2) {
                        Log.w("XiaoyaH5", "onReceiveValue() args ");
                        return;
                    }
                    // The parts are passed in the order the script joined them: the camel-case
                    // entry first, the hyphenated one second.
                    Pair<CacheValue, UserProfile> infoPair = buildTokenPair(args[0], args[1]);
                    if (infoPair == null) {
                        Log.w("XiaoyaH5", "onReceiveValue() infoPair ");
                        return;
                    }
                    // Reached only when buildTokenPair could build a session from at least one of
                    // the two entries.
                    viewModel.onLogin(infoPair.first, infoPair.second);
                }
            });
        }

        @JavascriptInterface
        public void xydm_sdk_logout() {
            Log.v("XiaoyaH5", "xydm_sdk_logout()");
            runOnUiThread(viewModel::logout);
        }

        @JavascriptInterface
        public void xydm_sdk_login_pop(String[] args) {
            Log.v("XiaoyaH5", "xydm_sdk_login_pop()");
            // The args are ignored; once the popup reports updated user info, the page is told
            // through the script in registerUserInfoCallback.
            runOnUiThread(this::registerUserInfoCallback);
        }

        private void registerUserInfoCallback() {
            viewModel.showLoginPopup(new ViewModelHandler.ViewModelCallback() {
                @Override
                public void onUserInfoUpdated() {
                    // Calls the page's callback with the event name update_user_info and an empty
                    // argument.
                    webView.loadUrl("javascript:window.webViewModelHandler.callback('update_user_info', '')");
                }
            });
        }

        @JavascriptInterface
        public void xydm_sdk_page_finish() {
            Log.v("XiaoyaH5", "xydm_sdk_page_finish()");
            runOnUiThread(viewModel::finishPage);
        }

        @JavascriptInterface
        public void xydm_sdk_page_finish_immediately() {
            Log.v("XiaoyaH5", "xydm_sdk_page_finish_immediately()");
            // Makes the same view-model call as xydm_sdk_page_finish.
            runOnUiThread(viewModel::finishPage);
        }

        @JavascriptInterface
        public void xydm_sdk_jump_page(String args) {
            Log.v("XiaoyaH5", "xydm_sdk_jump_page()" + args);
            // Parsing happens in the posted runnable, so the page call returns at once and a
            // malformed argument is only logged later.
            runOnUiThread(() -> jumpPage(args));
        }

        private void jumpPage(String args) {
            try {
                // Expects an object with an int type and string value and title; bad JSON or a
                // missing key is logged, and then no jump happens.
                JSONObject obj = new JSONObject(args);
                int type = obj.getInt("type");
                String value = obj.getString("value");
                String title = obj.getString("title");
                viewModel.jumpPage(type, value, title);
            } catch (Exception e) {
                Log.w("XiaoyaH5", "xydm_sdk_jump_page()", e);
            }
        }

        @JavascriptInterface
        public void xydm_sdk_buy(String args) {
            Log.v("XiaoyaH5", "xydm_sdk_buy()" + args);
            runOnUiThread(() -> buyProduct(args));
        }

        private void buyProduct(String args) {
            try {
                // All six keys are required; pay_price is read as a double and narrowed to float,
                // e.g. 9.9 becomes 9.9f. Only JSONException is caught here.
                JSONObject obj = new JSONObject(args);
                String payContent = obj.getString("pay_content");
                int itemType = obj.getInt("item_type");
                int albumType = obj.getInt("album_type");
                String payTitle = obj.getString("pay_title");
                String payCoverUrl = obj.getString("pay_cover_url");
                double payPrice = obj.getDouble("pay_price");
                viewModel.buy(itemType, payContent, albumType, payTitle, payCoverUrl, (float) payPrice);
            } catch (JSONException e) {
                Log.w("XiaoyaH5", "xydm_sdk_buy()", e);
            }
        }

        private void runOnUiThread(Runnable runnable) {
            // Posts to the web view's message queue, so each action runs on the view's thread
            // after the bridge method has returned.
            webView.post(runnable);
        }

        private Pair<CacheValue, UserProfile> buildTokenPair(String xmlyToken1Json, String xmlyToken2Json) {
            XmlyToken xmlyToken1 = JsonUtils.fromJson(xmlyToken1Json, XmlyToken.class);
            XmlyToken1 xmlyToken2 = JsonUtils.fromJson(xmlyToken2Json, XmlyToken1.class);
            // The first entry, in XmlyToken shape, is used when it has both token and userInfo;
            // the second entry then only adds its userInfo.token as the extra token.
            if (xmlyToken1 != null && xmlyToken1.token != null && xmlyToken1.userInfo != null) {
                CacheValue cacheValue = new CacheValue();
                cacheValue.setAccessToken(xmlyToken1.token.access_token);
                cacheValue.setUid(xmlyToken1.token.uid);
                cacheValue.setScope(xmlyToken1.token.scope);
                cacheValue.setExpiresIn(xmlyToken1.token.expires_in);
                // The cache duration is set to the expiry value as given, with no unit conversion.
                cacheValue.setCacheDuration(cacheValue.getExpiresIn());
                cacheValue.setUpdateTime(System.currentTimeMillis());

                UserProfile userProfile = new UserProfile();
                // The profile id is parsed from the token's string uid, not taken from
                // userInfo.id.
                userProfile.setId(CommonUtils.parseLong(xmlyToken1.token.uid));
                userProfile.setNickname(xmlyToken1.userInfo.nickname);
                userProfile.setAvatarUrl(xmlyToken1.userInfo.avatar_url);
                userProfile.setVip(xmlyToken1.userInfo.is_vip);
                userProfile.setVipExpiredAt(xmlyToken1.userInfo.vip_expired_at);
                userProfile.setKind(xmlyToken1.userInfo.kind);
                userProfile.setVerified(xmlyToken1.userInfo.is_verified);

                if (xmlyToken2 != null && xmlyToken2.token != null && xmlyToken2.userInfo != null) {
                    // Stored with the separator prefix that toH5UserInfo strips when it serves the
                    // legacy query.
                    cacheValue.setExtraToken("______" + xmlyToken2.userInfo.token);
                }
                return new Pair<>(cacheValue, userProfile);
            }

            // Fallback for when only the second entry is usable; its shape has no VIP, VIP expiry
            // or kind data, so those profile fields stay unset.
            if (xmlyToken2 != null && xmlyToken2.token != null && xmlyToken2.userInfo != null) {
                CacheValue cacheValue = new CacheValue();
                cacheValue.setAccessToken(xmlyToken2.token.access_token);
                cacheValue.setExtraToken("______" + xmlyToken2.userInfo.token);
                cacheValue.setUid(xmlyToken2.token.uid);
                cacheValue.setScope(xmlyToken2.token.scope);
                cacheValue.setExpiresIn(xmlyToken2.token.expires_in);
                cacheValue.setCacheDuration(cacheValue.getExpiresIn());
                cacheValue.setUpdateTime(System.currentTimeMillis());

                UserProfile userProfile = new UserProfile();
                userProfile.setId(CommonUtils.parseLong(xmlyToken2.token.uid));
                userProfile.setNickname(xmlyToken2.userInfo.nickname);
                userProfile.setAvatarUrl(xmlyToken2.userInfo.largeLogo);
                userProfile.setVerified(xmlyToken2.userInfo.verified);
                return new Pair<>(cacheValue, userProfile);
            }
            // Neither entry is usable; the caller logs this and skips login.
            return null;
        }
    }

    /**
     * JSON shape of the queryXimalayaAccessToken answer and of the first localStorage entry.
     */
    public static class XmlyToken {
        public H5Token token;
        public H5Profile userInfo;
    }

    /**
     * JSON shape of the query_ximalaya_access_token answer and of the second localStorage entry.
     */
    public static class XmlyToken1 {
        public H5Token token;
        public H5UserInfo userInfo;
    }

    /**
     * The fields are private, but Gson reads and writes them by reflection, and the outer class's
     * code sets them directly.
     */
    public static class H5UserInfo {
        private boolean isFirst;
        private boolean gotoBindMPhone;
        private boolean verified;
        private String smallLogo;
        private String largeLogo;
        private String token;
        private boolean success;
        private boolean isVEmail;
        private long uid;
        private String nickname;
        private String mPhone;
        private boolean setPwd;
        private String middleLogo;
        private long realUid;
        private int loginFromId;
        private boolean gotoValidateMobile;
        private String msg;
        private int ret;
    }

    public static class H5Profile {
        private String avatar_url;
        private long id;
        private boolean is_verified;
        private boolean is_vip;
        private String kind;
        private String nickname;
        private long vip_expired_at;
    }

    public static class H5Token {
        public String access_token;
        public long expires_in;
        public String scope;
        /**
         * Kept as a string here; buildTokenPair parses it to the long profile id.
         */
        public String uid;
    }

}
