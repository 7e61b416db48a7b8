/*
 * Screen that shows help-center web content in a WebView under a title bar with back, close and
 * customer-service buttons. initView binds the views, shows either the WebView or a no-network
 * layout, and reads the app's version code. initData then loads either the default help-center
 * address or the "h5url" intent extra, configures the WebView and exposes a JavaScript bridge to
 * the page. After each page load, the title and close button follow whether the WebView has back
 * history. Back presses walk that history before leaving the screen.
 */
package com.hpplay.happycast.activitys;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.happycast.R;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.VerificationHelperFactory;

import java.util.ArrayList;

public class HelpCenterActivity extends BaseActivity {
    private static final String TAG = "HelpCenterActivity";
    private WebView webView = null;
    private ImageView backButton = null;
    private ImageView finishButton = null;
    /**
     * The back-key listener in setListener pops this list and reloads the previous entry. It acts
     * only when the list holds more than one url.
     */
    private ArrayList<String> urlHistory = new ArrayList<>();
    private TextView titleView = null;
    private LinearLayout noNetworkLayout = null;
    private H5JavascriptBridge jsHandler = null;
    /**
     * Only the value 1 makes onPageFinished push device details to the page.
     */
    private int pushType = -1;
    /**
     * Set from the package info in initView. It keeps -1 if that lookup throws.
     */
    private int versionCode = -1;
    /**
     * Device model string sent to the page together with the version code.
     */
    private String phoneModel = Build.MODEL;

    /**
     * Customer service needs a logged-in user. If the stored is_login flag is not set, the login
     * flow is started instead of the call.
     */
    public void callCustomerService() {
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth(this);
        } else {
            CustomerServiceHelper.call();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_web;
    }

    /**
     * Relies on titleView and webView already being bound by initView. The h5url extra replaces
     * the default address only when it is non-empty.
     */
    @Override
    protected void initData() {
        titleView.setText(getResources().getString(R.string.help_center));
        jsHandler = new H5JavascriptBridge(this);
        String url = AppUrl.H5_HELP_CENTER;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("h5url"))) {
            url = getIntent().getStringExtra("h5url");
        }
        webView.loadUrl(url);
        // The fully transparent background lets the layout behind show through until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of the page is enabled only in debuggable builds, found by testing the
        // FLAG_DEBUGGABLE bit of the application flags.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        //支持播放插件
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(settings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放操作
        settings.setSupportZoom(true);
        //隐藏原生的缩放控件
        settings.setBuiltInZoomControls(false);
        //其他细节操作
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局,设置优先布局
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Web database files are kept in a private app directory named webviewcachedir.
        settings.setDatabasePath(getDir("webviewcachedir", MODE_PRIVATE).getAbsolutePath());
        settings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);
        // Page scripts reach the bridge as the global object JavaScriptHandler.
        webView.addJavascriptInterface(jsHandler, "JavaScriptHandler");
        webView.requestFocus();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // This later call overrides the wide-viewport value of true set above, so the final
        // setting is false.
        webView.getSettings().setUseWideViewPort(false);
        webView.setWebChromeClient(new ChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String typeMusic) {
                super.onPageFinished(webView, typeMusic);
                try {
                    // A page-finished callback can arrive after onDestroy has nulled the field, so
                    // the handler stops here in that case.
                    if (HelpCenterActivity.this.webView == null) {
                        return;
                    }
                    HelpCenterActivity.this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // Having back history means a detail page is showing, so the close button
                    // appears and the title switches to the detail string. On the first page the
                    // close button is hidden and the normal title returns.
                    if (HelpCenterActivity.this.webView.canGoBack()) {
                        finishButton.setVisibility(View.VISIBLE);
                        titleView.setText(getResources().getString(R.string.help_center_detail));
                    } else {
                        titleView.setText(getResources().getString(R.string.help_center));
                        finishButton.setVisibility(View.INVISIBLE);
                    }
                    // Turns automatic image loading back on if something has switched it off.
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // Calls the page's pushDeviceInfo function with phone type 0, the version
                    // code, the model and the Android release. For example, versionCode 120 puts
                    // version_code=120 into the argument string.
                    if (pushType == 1) {
                        HelpCenterActivity.this.webView.loadUrl(String.format("javascript:pushDeviceInfo('phone_type=0&version_code=" + versionCode + "&phone_model=" + phoneModel + "&system_Version=" + Build.VERSION.RELEASE + "')"));
                    }
                    // Starts every video element on the loaded page by looping over
                    // document.getElementsByTagName('video').
                    webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); " + "for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                } catch (Exception e) {
                    // Any failure in this handler is only logged.
                    LePlayLog.w(TAG, e);
                }


            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            // Returning false lets the WebView load every link itself; the url is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LePlayLog.i(TAG, "uri =" + url);
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        backButton = (ImageView) $(R.id.back_iv);
        finishButton = (ImageView) $(R.id.finish_iv);
        titleView = (TextView) $(R.id.title_tv);
        webView = (WebView) $(R.id.h5_wv);
        noNetworkLayout = (LinearLayout) $(R.id.no_network_ll);
        finishButton.setVisibility(View.INVISIBLE);
        // Network availability is checked once, when the view is created. Without a network, the
        // WebView is hidden and the no-network layout is shown.
        if (!NetWorkUtils.isAvailable(this)) {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
        }
        try {
            // versionCode is the integer version field of the package info. If the lookup fails,
            // the -1 default stays.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Alert dialogs are confirmed and confirm dialogs are cancelled at once, without any UI.
     * Returning true tells the WebView the dialog was handled, so page code calling confirm()
     * always gets false.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            result.cancel();
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading empty content and clearing history stops the current page before the WebView
            // is detached and destroyed. Nulling the field lets late callbacks and click handlers
            // see that it is gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through WebView history while any exists and consumes
        // the event. Otherwise normal back handling closes the screen.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        $(R.id.kefu_btn).setOnClickListener(this);
        // This listener on the WebView consumes back only when the WebView can go back and
        // urlHistory has at least two entries. It drops the last url and loads the new last one,
        // so [a, b, c] becomes [a, b] and loads b. In every other case it returns false and the
        // key reaches onKeyDown.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (webView.canGoBack() && urlHistory.size() > 1) {
                            urlHistory.remove(urlHistory.get(urlHistory.size() - 1));
                            webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
                            return true;
                        }

                    }
                }
                return false;
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        // back_iv steps back in page history when it can and otherwise closes the screen;
        // finish_iv always closes it.
        switch (view.getId()) {
            case R.id.finish_iv:
                finish();
                break;
            case R.id.back_iv:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.kefu_btn:
                callCustomerService();
                break;
        }
    }
}
