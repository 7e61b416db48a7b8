/*
 * Hosts one WebView with JavaScript and DOM storage enabled that loads the url extra, and closes
 * at once when that extra is empty. WebViewClient page events and activity lifecycle calls go to
 * an XiaoyaH5WebPageClient that wraps a PlainPageClient. That client calls back into this activity
 * through ViewModelHandler to log in, log out, close, jump to a module page or buy an album. Login
 * opens the login activity for a result and answers the saved callback only on RESULT_OK. Buying
 * places an album order whose cashier page opens for a result.
 */
package com.jaltalor.platform.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.ui.webview.config.ViewModelHandler;
import com.jaltalor.platform.ui.webview.config.WebPageClient;
import com.jaltalor.platform.ui.webview.config.XiaoyaH5WebPageClient;
import com.jaltalor.platform.service.pay.album.PayAlbum;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.util.CommonUtils;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.platform.util.LoginStats;
import com.jaltalor.platform.util.WebViewActivityClass;

/**
 * 网页页面：加载传入的地址，页面通过 JS 桥（{@link XiaoyaH5WebPageClient}）请求登录、登出、关闭、跳转与购买。
 */
public class WebViewActivity extends FragmentActivity implements ViewModelHandler {
    private static final String TAG = "WebViewActivity";
    /**
     * Request codes for the results that come back here; onActivityResult handles only
     * REQUEST_LOGIN, and REQUEST_PAY is passed to the cashier page.
     */
    private static final int REQUEST_LOGIN = 0x1101;
    private static final int REQUEST_PAY = 0x1102;
    /**
     * The activity class that {@link #loadUrl} opens; the platform sets its registered class.
     */
    public static Class<? extends WebViewActivity> activityClass = WebViewActivityClass.class;

    private WebView webView;
    private WebPageClient pageClient;
    /**
     * Set by showLoginPopup and cleared when the login result arrives, so each login request
     * answers at most one callback.
     */
    private ViewModelCallback loginCallback;

    /**
     * 打开网页
     *
     * @param title the page title, may be null
     */
    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page client must exist before the WebViewClient below starts forwarding page events
        // to it.
        pageClient = new XiaoyaH5WebPageClient(new PlainPageClient(), this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageClient.onPageStart();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return pageClient.shouldOverrideUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors count as a page error; failed subresources such as images
                // are ignored.
                if (request.isForMainFrame()) {
                    pageClient.onPageError();
                }
            }
        });
        // Attached before the url check, so onPageAttach runs even when the page then closes for a
        // missing url.
        pageClient.onPageAttach(this, webView);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageClient.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageClient.onPause();
    }

    @Override
    protected void onDestroy() {
        // The page client is released first, then the web view is destroyed, and only then the
        // activity.
        pageClient.onDestroy();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and leaves the activity only when there
        // is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // The callback is taken and cleared before use, so a later result cannot call it
            // again; a cancelled login also drops it without calling it.
            ViewModelCallback callback = loginCallback;
            loginCallback = null;
            if (resultCode == RESULT_OK && callback != null) {
                callback.onUserInfoUpdated();
            }
        }
    }

    @Override
    public void onLogin(CacheValue token, UserProfile profile) {
        UserSession.getInstance().login(token, profile);
    }

    @Override
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Override
    public void showLoginPopup(ViewModelCallback callback) {
        // A newer login request replaces any pending callback, and only the latest one is
        // answered.
        loginCallback = callback;
        com.jaltalor.platform.sdk.activity.LoginActivity.startActivityForResult(this, REQUEST_LOGIN);
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Opens the module's page of the given jump type through its jump proxy screen.
     */
    @Override
    public void jumpPage(int type, String value, String title) {
        // The value becomes the jump id, and the proxy screen is started without waiting for a
        // result.
        JumpParams jumpParams = new JumpParams(type);
        jumpParams.id = value;
        jumpParams.title = title;
        startActivity(new Intent(this, JumpProxyActivity.class).putExtra("jumpProxy", jumpParams));
    }

    /**
     * Places the order for the album the page sells (its id is the pay content) and opens its cashier page.
     */
    @Override
    public void buy(int itemType, String payContent, int albumType, String payTitle, String payCoverUrl, float payPrice) {
        // Any negative result, including the -1 default passed here, stops the purchase with only
        // a log line.
        long albumId = CommonUtils.parseLong(payContent, -1);
        if (albumId < 0) {
            Log2.w(TAG, "buy() no album in ", payContent);
            return;
        }
        // onSuccess needs nothing, since PayAlbum has already opened the cashier page by then;
        // only a failure shows a toast.
        PayAlbum.startPay(albumId, this, REQUEST_PAY, null, new PayAlbum.PayCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                LoginStats.showToast("支付失败！");
            }
        });
    }

    /**
     * The page client of a plain web page: the web view handles every url itself.
     */
    static class PlainPageClient implements WebPageClient {
        @Override
        public void onPageAttach(WebViewActivity activity, WebView webView) {
        }

        @Override
        public void onPageStart() {
        }

        @Override
        public boolean shouldOverrideUrl(WebView webView, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public void onPageError() {
            Log2.w(TAG, "onPageError()");
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
