/*
 * Shows a help page in a WebView for the URL and title passed in the launching intent, with a
 * pull-to-refresh wrapper that reloads the page and two fallback panels, one for unsupported links
 * and one for no network. initData loads the page and installs the WebViewClient that ends the
 * refresh spinner, optionally pushes device details into the page and starts its videos;
 * loadWebview wires the refresh layout and triggers an automatic refresh. The refresh layout,
 * unSupportll and unNetworkll are toggled together so that each branch shows one and hides the
 * others. Back first walks the WebView history before leaving.
 */
package com.hpplay.enterprise.activitys;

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

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.enterprise.R;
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
    private String titleName;
    private ClassicFrameLayout reFreshLayout;
    /**
     * Read from the intent extra type, defaulting to 0 there; only 1 makes the finished page
     * receive device info.
     */
    private int mType = -1;
    /**
     * Stays -1 when the package lookup fails, and that value is then what the page receives.
     */
    private int mVersionCode = -1;
    private String mDeviceName = Build.MODEL;
    /**
     * Set by initData and read later by the refresh task, so a refresh reloads whatever URL is
     * stored by then.
     */
    private String url = "";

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
        // All panels start hidden; initData decides which becomes visible.
        title_tv.setVisibility(View.GONE);
        unSupportll.setVisibility(View.GONE);
        unNetworkll.setVisibility(View.GONE);
        try {
            mVersionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void setListener() {
        try {
            // Tapping the no-network panel is the retry path: it restores the refresh layout and
            // re-arms the refresh, which reloads the page.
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
            // Triggers the first automatic refresh as soon as listeners are set.
            loadWebview();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void loadWebview() {
        try {
            reFreshLayout.setPtrHandler(new MyHandler() {
                @Override
                public boolean checkCanDoRefresh(MyFrameLayout frame, View content, View header) {
                    // canScrollVertically(-1) is true while the content can still scroll up, so a
                    // pull starts a refresh only when the page is at its top.
                    return !content.canScrollVertically(-1);
                }

                @Override
                public void onRefreshBegin(final MyFrameLayout frame) {
                    // After 1500 ms the spinner is closed and the page reloaded, but only for a
                    // URL isSupportedUrl accepts; an empty or unsupported one just ends the
                    // refresh.
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (reFreshLayout != null) {
                                    reFreshLayout.refreshComplete();
                                }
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

    /**
     * Mirrors the scheme check in initData plus the u.wechat exclusion: e.g. an https address
     * passes, while an ftp one or any containing u.wechat fails, and null or empty fails first.
     */
    private boolean isSupportedUrl(String u) {
        return !TextUtils.isEmpty(u)
                && (u.startsWith("file://") || u.startsWith("http://") || u.startsWith("https://"))
                && !u.contains("u.wechat");
    }

    @Override
    protected void initData() {
        try {
            // A missing extra leaves url null; the isEmpty check below then skips loading, and the
            // later isSupportedUrl check blocks refresh reloads too.
            url = getIntent().getStringExtra("h5url");
            titleName = getIntent().getStringExtra("h5title");
            title_tv.setText(titleName);
            title_tv.setVisibility(View.VISIBLE);
            mType = getIntent().getIntExtra("type", 0);
            if (!TextUtils.isEmpty(url)) {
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
                // Checked after the scheme test, so a u.wechat link ends with the unsupported
                // panel shown even when its scheme passed.
                if (url.contains("u.wechat")) {
                    unSupportll.setVisibility(View.VISIBLE);
                    reFreshLayout.setVisibility(View.GONE);
                    unNetworkll.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Runs even if the intent handling above threw, so the WebView is always configured when
        // present.
        if (helpH5Wv != null) {
            WebSettings mWebSettings = helpH5Wv.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setDefaultTextEncodingName("utf-8");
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
                        // Ends the spinner for both the automatic and the pull refresh once any
                        // page load finishes.
                        reFreshLayout.refreshComplete();
                        if (!view.getSettings().getLoadsImagesAutomatically()) {
                            view.getSettings().setLoadsImagesAutomatically(true);
                        }
                        // For type 1 the page's pushDeviceInfo function gets a query string, e.g.
                        // version code 5 on release 10 gives
                        // phone_type=0&version_code=5&phone_model=<model>&system_Version=10.
                        if (mType == 1) {
                            String jsUrl = String.format("javascript:pushDeviceInfo('phone_type=0&version_code=" + mVersionCode + "&phone_model=" + mDeviceName + "&system_Version=" + Build.VERSION.RELEASE + "')");
                            helpH5Wv.loadUrl(jsUrl);
                        }
                        // Then every video element on the page is started by calling play on each.
                        view.loadUrl("javascript:(function() { " +
                                "var videos = document.getElementsByTagName('video'); " +
                                "for(var i=0;i<videos.length;i++){videos[i].play();}" +
                                "})()");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView itself load every clicked link instead of
                    // handing it to another app.
                    return false;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    LePlayLog.i(TAG, "error = " + error);
                    // Only an error of the page itself swaps it for the no-network view.
                    if (request.isForMainFrame()) {
                        reFreshLayout.setVisibility(View.GONE);
                        unNetworkll.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // A missing network overrides the choice made above and shows the retry panel.
        if (!NetWorkUtils.isAvailable(this)) {
            reFreshLayout.setVisibility(View.GONE);
            unNetworkll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back navigates the page history first; only when there is none does the activity
            // handle it normally.
            if (helpH5Wv != null && keyCode == KeyEvent.KEYCODE_BACK && helpH5Wv.canGoBack()) {
                helpH5Wv.goBack();
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (helpH5Wv != null) {
            // Loading an empty page stops current content and scripts, and the view is removed
            // from its parent before destroy, as WebView.destroy expects a detached view.
            helpH5Wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            helpH5Wv.clearHistory();
            ((ViewGroup) helpH5Wv.getParent()).removeView(helpH5Wv);
            helpH5Wv.destroy();
            // Nulling the field lets the pending refresh task and key handler, which check for
            // null, skip the WebView after destruction.
            helpH5Wv = null;
        }
        super.onDestroy();
    }
}
