/*
 * Shows a help web page in a WebView and switches to a no-network view depending on connectivity.
 * onCreate registers a connectivity receiver, configures the WebView, exposes JsBridge to page
 * scripts as "JavaScriptHandler" and picks the URL from intent extras; onDestroy unregisters the
 * receiver. The WebViewClient keeps http links inside the view and shows the no-network view on
 * main-frame errors. For help content it pushes device details into the page after each load. Page
 * scripts call back through JsBridge to close the screen, record analytics events or open other
 * apps.
 */
package com.hpplay.happycast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hpplay.happycast.config.ApiConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class NetstateWarningActivity extends BaseActivity {

    private WebView webView;

    /**
     * Read from the "WEBVIEW_CONTENT_TYPE_HELP" extra. Only the value 1 makes finished pages
     * receive device info.
     */
    private int contentType = -1;
    /**
     * Stays -1 if the package lookup in onCreate fails, and that value is then sent to the page.
     */
    private int appVersionCode = -1;
    private String deviceModel = Build.MODEL;

    /**
     * Runs on each connectivity broadcast and uses webView, which onCreate assigns before
     * returning.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = null;
            // getNetworkInfo can return null when the device lacks that network type. In that case
            // the state stays null and counts as not connected.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            }
            NetworkInfo.State mobile = null;
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            }
            // One connected network is enough. The cache mode is reset to LOAD_DEFAULT and the
            // page is reloaded, so a page that failed while offline is fetched again.
            if (NetworkInfo.State.CONNECTED == mobile || NetworkInfo.State.CONNECTED == wifi) {
                webView.setVisibility(View.VISIBLE);
                findViewById(R.id.id_no_network).setVisibility(View.GONE);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.reload();
            } else {
                webView.setVisibility(View.GONE);
                findViewById(R.id.id_no_network).setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netstate_warning);
        // Registered here and unregistered in onDestroy, so the receiver stays registered for this
        // activity's lifetime.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        contentType = this.getIntent().getIntExtra("WEBVIEW_CONTENT_TYPE_HELP", -1);
        setTitleText(getString(R.string.netstatewarning_title));
        findViewById(R.id.common_title_bar).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.id_netstate_warning_webview);
        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings settings = webView.getSettings();//获取webview的setting继承于websetting
        settings.setJavaScriptEnabled(true);//打开javascript脚本支持
        settings.setPluginState(WebSettings.PluginState.ON);//打开插件支持
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String appCacheDir = getDir("webviewcachedir", Context.MODE_PRIVATE).getAbsolutePath();
        settings.setDatabasePath(appCacheDir);
        settings.setAppCachePath(appCacheDir);
        settings.setAppCacheEnabled(true);
        // Before KitKat, image loading starts off and onPageFinished turns it on, so text appears
        // before images. From KitKat on, images load at once.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            settings.setLoadsImagesAutomatically(true);
        }
        else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);
        // Page scripts reach JsBridge under the name "JavaScriptHandler". On API 17 and later only
        // methods annotated with @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsBridge(), "JavaScriptHandler");
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());//支持javascript提示框
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                if(!view.getSettings().getLoadsImagesAutomatically()){
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                if (contentType == 1) {
                    // Builds a query-style string and passes it to the page's pushDeviceInfo. For
                    // example, version code 42, model "X1" and release "9" give
                    // pushDeviceInfo('phone_type=0&version_code=42&phone_model=X1&system_Version=9').
                    // This runs after every finished load, including reloads started by the
                    // receiver.
                    webView.loadUrl(String.format("javascript:pushDeviceInfo('" + "phone_type" + "=0" + "&" + "version_code" + "=" + appVersionCode
                            + "&" + "phone_model" + "=" + deviceModel + "&" + "system_Version" + "=" + Build.VERSION.RELEASE + "')"));
                }
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Empty URLs
                // and other schemes return true, so the WebView drops them and nothing else opens
                // them.
                return TextUtils.isEmpty(url) || !url.startsWith("http");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure hides the page; failed images or scripts leave it
                // visible. The framework calls this overload only on API 23 and later.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    findViewById(R.id.id_no_network).setVisibility(View.VISIBLE);
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        // The "nodevice" extra decides which default URL applies. An explicit "url" extra always
        // takes precedence and is used unchanged.
        boolean devicemark = false;
        String url = getIntent().getStringExtra("url");
        try {
            devicemark = getIntent().getBooleanExtra("nodevice", false);
        } catch (Exception e) {

        }
        if (!devicemark) {
            if (url == null) {
                url = ApiConfig.HELP_URL;
                // The cached SSID is appended as a bare query string; for example, "HomeNet" gives
                // HELP_URL + "?HomeNet". An empty SSID adds nothing.
                if (!MyApplication.cachedSsid.equals("")) {
                    url = url + "?" + MyApplication.cachedSsid;
                }
            }
        } else {
            if (url == null) {
                url = ApiConfig.NO_DEVICE_HELP_URL;
            }
        }
        webView.loadUrl(url);
        setupTitleBar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    //Js内部接口回调
    public class JsBridge {

        @JavascriptInterface
        public void returnBtnClick() {
            NetstateWarningActivity.this.finish();
        }

        @JavascriptInterface
        public void nowBuyClick() {
            // Scans all installed packages for one fixed package name and stops at the first
            // match.
            List<PackageInfo> packageInfo = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            Iterator<PackageInfo> it = packageInfo.iterator();
            boolean isInstalled = false;
            while (it.hasNext()) {
                PackageInfo pi = it.next();
                if (pi.packageName.equals("com.taobao.taobao")) {
                    isInstalled = true;
                    break;
                }
            }
            // If that app is installed, the item opens in one of its named activities through its
            // own URI scheme. Otherwise the item's web page opens in OtherWebViewActivity with a
            // title and page type 2.
            if (isInstalled) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("taobao://item.taobao.com/item.htm?id=45608467135"));
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(NetstateWarningActivity.this, OtherWebViewActivity.class);
                intent.putExtra("title",
                        NetstateWarningActivity.this.getString(R.string.lebo_name));
                intent.putExtra("url",
                        "http://item.taobao.com/item.htm?id=45608467135");
                intent.putExtra("webview_page_type",
                        2);
                NetstateWarningActivity.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void upgradeEquipment(String device) {
            // The device argument is ignored; this callback and the ones below only record
            // analytics events or close the screen.
            MobclickAgent.onEvent(NetstateWarningActivity.this, "cast_env_buy");
        }

        @JavascriptInterface
        public void webReturnApp(String device) {
            NetstateWarningActivity.this.finish();
        }

        @JavascriptInterface
        public void webResolved(String device) {
            MobclickAgent.onEvent(NetstateWarningActivity.this, "cast_compass_solved");
        }

        @JavascriptInterface
        public void webUnresolved(String device) {
            MobclickAgent.onEvent(NetstateWarningActivity.this, "cast_compass_unsolved");
        }

        @JavascriptInterface
        public void joinQQGroup(String key) {
            // Expects two comma-separated parts, which go into the URI as uin and key. For
            // example, "123,abc" starts the intent, while "123" or "1,2,3" does nothing. split
            // drops trailing empty parts, so "123," also yields one part and is ignored.
            String[] ways = key.split(",");
            if (ways.length == 2) {
                NetstateWarningActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1" +
                                "&uin=" + ways[0] + "&key=" + ways[1] + "&card_type=group&source=external")));
            }
        }
    }
}
