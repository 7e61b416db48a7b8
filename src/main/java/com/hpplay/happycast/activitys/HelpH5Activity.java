/*
 * Shows a help web page whose address comes from the launching intent, inside a WebView wrapped in
 * a pull-to-refresh layout, with separate panels for unsupported addresses and for network
 * failure. initView binds the views and reads the app version code. setListener wires the retry
 * and back buttons and calls loadWebview, which configures the refresh layout and triggers an
 * automatic refresh that reloads the url field after a delay. initData reads url, title and type,
 * decides which panel is visible, and installs the WebViewClient that ends the refresh, runs page
 * scripts and switches to the network panel on page errors.
 */
package com.hpplay.happycast.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.happycast.R;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.view.refreshLayout.ClassicFrameLayout;
import com.hpplay.view.refreshLayout.MyFrameLayout;
import com.hpplay.view.refreshLayout.MyHandler;

public class HelpH5Activity extends BaseActivity {
    private static final String TAG = "HelpH5Activity";
    private WebView helpH5Wv;
    private LinearLayout unSupportll;
    private LinearLayout unNetworkll;
    private ImageButton back_ib;
    private TextView title_tv;
    /**
     * Stays -1 until initData reads the "type" extra, which defaults to 0 there; only the value 1
     * makes finished pages receive device info.
     */
    private int mType = -1;
    private String url = "";
    private String titleName;
    private ClassicFrameLayout reFreshLayout;
    /**
     * Remains -1 if the package lookup in initView fails, and is then sent to the page as -1.
     */
    private int mVersionCode = -1;
    private String mDeviceName = Build.MODEL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_h5;
    }

    @Override
    protected void initView() {
        helpH5Wv = (WebView) $(R.id.helpH5Wv);
        unSupportll = (LinearLayout) $(R.id.unSupportll);
        unNetworkll = (LinearLayout) $(R.id.unNetworkll);
        back_ib = (ImageButton) $(R.id.back_ib);
        title_tv = (TextView) $(R.id.title_tv);
        reFreshLayout = (ClassicFrameLayout) $(R.id.reFreshLayout);
        // The title stays hidden until initData has set its text.
        title_tv.setVisibility(View.GONE);
        unSupportll.setVisibility(View.GONE);
        unNetworkll.setVisibility(View.GONE);
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            mVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }


    }

    @Override
    protected void setListener() {
        try {
            // Retry from the network panel restores the refresh layout and reruns loadWebview,
            // which registers a new handler and starts another automatic refresh.
            unNetworkll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        unSupportll.setVisibility(View.GONE);
                        unNetworkll.setVisibility(View.GONE);
                        reFreshLayout.setVisibility(View.VISIBLE);
                        loadWebview();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            back_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            loadWebview();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void loadWebview() {
        try {
            // A pull may start only when the content cannot scroll further up, i.e.
            // canScrollVertically(-1) is false at the top of the page.
            reFreshLayout.setPtrHandler(new MyHandler() {
                @Override
                public boolean checkCanDoRefresh(MyFrameLayout frame, View content, View header) {
                    return !(content.canScrollVertically(-1));
                }

                @Override
                public void onRefreshBegin(final MyFrameLayout frame) {
                    // After 1500 ms the header is closed and the page is reloaded, but only for an
                    // address isSupportedUrl accepts, so for other addresses the refresh just
                    // ends; url is read when the runnable runs, not when it was posted.
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (reFreshLayout != null) {
                                    reFreshLayout.refreshComplete();
                                }
                                // helpH5Wv is set to null in onDestroy, so a refresh that fires
                                // after destruction skips the reload.
                                if (helpH5Wv != null && isSupportedUrl(url)) {
                                    helpH5Wv.loadUrl(url);
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    }, 1500);
                }
            });
            reFreshLayout.setResistance(1.2f);
            reFreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            reFreshLayout.setDurationToClose(200);
            reFreshLayout.setDurationToCloseHeader(1000);
            reFreshLayout.setPullToRefresh(false);
            reFreshLayout.setKeepHeaderWhenRefresh(true);
            // Posted 50 ms later instead of called directly, so the refresh starts after the calls
            // already queued on the main thread.
            reFreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reFreshLayout.autoRefresh();
                }
            }, 50);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private boolean isSupportedUrl(String u) {
        return !TextUtils.isEmpty(u)
                && (u.startsWith("file://") || u.startsWith("http://") || u.startsWith("https://"))
                && !u.contains("u.wechat");
    }

    @Override
    protected void initData() {
        try {
            url = getIntent().getStringExtra("h5url");
            titleName = getIntent().getStringExtra("h5title");
            title_tv.setText(titleName);
            title_tv.setVisibility(View.VISIBLE);
            mType = getIntent().getIntExtra("type", 0);
            // A null or empty url skips all panel selection, so nothing is loaded from here.
            if (!TextUtils.isEmpty(url)) {
                // The same prefix test as isSupportedUrl; a matching address is loaded right away,
                // before the WebViewClient below is installed.
                if (url.startsWith("file://") || url.startsWith("http://") || url.startsWith("https://")) {
                    unSupportll.setVisibility(View.GONE);
                    unNetworkll.setVisibility(View.GONE);
                    reFreshLayout.setVisibility(View.VISIBLE);
                    if (helpH5Wv != null) {
                        helpH5Wv.loadUrl(url);
                        helpH5Wv.setBackgroundColor(Color.parseColor("#00000000"));
                        helpH5Wv.getSettings().setJavaScriptEnabled(true);
                    }
                } else {
                    unSupportll.setVisibility(View.VISIBLE);
                    reFreshLayout.setVisibility(View.GONE);
                    unNetworkll.setVisibility(View.GONE);
                }
                // Runs after the prefix test and overrides it: an https address containing the
                // substring still ends on the unsupported panel, even though loadUrl was already
                // called.
                if (url.contains("u.wechat")) {
                    unSupportll.setVisibility(View.VISIBLE);
                    reFreshLayout.setVisibility(View.GONE);
                    unNetworkll.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }


        // Runs even when the block above caught an exception, so the WebView is always configured
        // if it exists.
        if (helpH5Wv != null) {
            WebSettings webSettings = helpH5Wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            helpH5Wv.setBackgroundColor(Color.TRANSPARENT);
            helpH5Wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            helpH5Wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        reFreshLayout.refreshComplete();
                        if (!view.getSettings().getLoadsImagesAutomatically()) {
                            view.getSettings().setLoadsImagesAutomatically(true);
                        }
                        // For type 1 the page's pushDeviceInfo function gets a query-style string
                        // such as
                        // "phone_type=0&version_code=-1&phone_model=<model>&system_Version=<release>".
                        if (mType == 1) {
                            helpH5Wv.loadUrl(String.format("javascript:pushDeviceInfo('"
                                    + "phone_type=0&version_code=" + mVersionCode + "&phone_model=" + mDeviceName + "&system_Version=" + Build.VERSION.RELEASE + "')"));
                        }
                        // After every finished page, each video element on it is told to play.
                        view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);

                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    LePlayLog.i(TAG, "error = " + error);
                    // Only failures of the main document switch to the network panel; failed
                    // images or scripts are ignored.
                    if (request.isForMainFrame()) {
                        reFreshLayout.setVisibility(View.GONE);
                        unNetworkll.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView follow every link itself instead of handing
                    // it to another app.
                    return false;
                }
            });
        }
        // Checked last, so when no network is available the network panel replaces whatever panel
        // was chosen above.
        if (!NetWorkUtils.isAvailable(this)) {
            reFreshLayout.setVisibility(View.GONE);
            unNetworkll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (helpH5Wv != null) {
                // The back key first walks back through WebView history and closes the screen only
                // when there is no earlier page.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && helpH5Wv.canGoBack()) {
                    helpH5Wv.goBack();
                    return true;
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (helpH5Wv != null) {
            // The page is blanked and history cleared, then the view is detached from its parent
            // before destroy, and the field is nulled so delayed callbacks skip it.
            helpH5Wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            helpH5Wv.clearHistory();
            ((ViewGroup) helpH5Wv.getParent()).removeView(helpH5Wv);
            helpH5Wv.destroy();
            helpH5Wv = null;
        }
        super.onDestroy();
    }


}
