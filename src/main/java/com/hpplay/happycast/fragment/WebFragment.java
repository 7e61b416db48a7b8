/*
 * Hosts a WebView inside a SearchActivity for browsing pages and sending their video to a cast
 * receiver. initView reads the URL and cast flag from the arguments, sets up the WebView with a
 * JavaScript bridge, page client, chrome client and scroll callback, then loads the URL and starts
 * a background download of a script to inject. When a page finishes loading, that script runs in
 * the special-host mode, and the page URL is sent to a lookup service whose result goes to
 * SearchActivity.replaceVideoFragment. A cast request either returns the URL to the calling
 * activity, asks the page for its video info, or starts mirroring, and playback state is passed
 * back into the page through a javascript: call.
 */
package com.hpplay.happycast.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.annotations.NotNull;
import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CommonCastModel;
import com.bytedance.sdk.commonsdk.biz.proguard.player.VideoChromeClient;
import com.bytedance.sdk.commonsdk.biz.proguard.webview.IEventCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.webview.WebViewHost;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchActivity;
import com.hpplay.happycast.search.bean.WebVideoBean;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.view.popupwindow.PermissionInfoWindow;
import com.hpplay.view.widget.MyWebView;
import com.hpplay.waterrabbit.WrApplication;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.http.AppUrl;
import com.hpplay.waterrabbit.http.HttpCallBack;
import com.hpplay.waterrabbit.http.HttpTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements two event-callback interfaces with overlapping events, and the second set (startCast,
 * onCastStarted, goBack and so on) forwards to the first so both sources behave the same. mContext
 * is cast to SearchActivity and Activity throughout, so the fragment only works when attached to a
 * SearchActivity.
 */
public class WebFragment extends BaseFragment implements IEventCallback, WebViewHost,
        com.bytedance.sdk.commonsdk.biz.proguard.content.IEventCallback {
    private static final String TAG = "WebFragment";
    private static final String KEY_URL = "url";
    private static final String KEY_IS_CAST_WR = "is_cast_wr";
    /**
     * These values are sent to the page by notifyPlayState, and castState keeps the last one sent.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PUSHING = 2;

    private final CommonCastModel castPermissionHelper = new CommonCastModel();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MyWebView webView;
    private ViewGroup videoContainer;
    private String url;
    /**
     * Set in initView when the URL contains the special host; it turns on the desktop user agent,
     * script injection after page load, and the info-request path in onCastRequested.
     */
    private boolean quarkMode;
    /**
     * Written by the download thread and read on the main thread, hence volatile; it stays null
     * until the download succeeds, and also when it fails.
     */
    private volatile String injectedScript;
    private boolean castWr;
    /**
     * Filled from the payload of bridge action "20"; while it is empty, notifyPlayState sends
     * nothing.
     */
    private String castUrl;
    private int castState = STATE_STOPPED;

    /**
     * Only http: and https: count as web links; anything else, including null, is handed to
     * another app in shouldOverrideUrlLoading.
     */
    private boolean isHttpUrl(String str) {
        return str != null && (str.startsWith("http:") || str.startsWith("https:"));
    }

    private void requestInfoDelayed() {
        // Posted to mainHandler so that removeCallbacksAndMessages in onDestroy cancels it if the
        // fragment goes away within the 500 ms.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls into the page with code 20, and the page's reply comes back through the
                // bridge as action type "20", which starts the push.
                if (webView != null) webView.loadUrl("javascript:window.lebotools.getInfo(20)");
            }
        }, 500);
    }

    private void fetchInjectedScript() {
        // httpGetText blocks on network I/O, so it runs on its own thread; the result is stored
        // even when it is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String script = httpGetText("https://h5.vendor.example/otherjs/inject.js");
                injectedScript = script;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Handles the case where the page finished before the script arrived:
                        // onPageFinished then saw a null script, so it runs here if progress is
                        // already 100. If the page is still loading, onPageFinished picks it up
                        // instead.
                        if (quarkMode && script != null && webView != null && webView.getProgress() == 100) {
                            webView.evaluateJavascript(script, null);
                        }
                    }
                });
            }
        }).start();
    }

    private void loadUrl2(String url) {
        LePlayLog.i(TAG, "loadUrl:" + url);
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Input that is not a URL is treated as a search term: the activity searches videos
            // for it, and it becomes a search-engine query, so "cats" turns into a URL ending in
            // wd=cats, which the activity also stores.
            if (!StringUtils.isContainsUrl(url)) {
                ((SearchActivity) mContext).searchVideos(url);
                //记录上报的投屏来源
                DataReportBaseHelperExtKt.setCast_list_page_source_id("select_content_page");
                url = "https://www.baidu.com/s?wd=" + Uri.encode(url);
                ((SearchActivity) mContext).setUrl(url);
            }
            webView.loadUrl(url);
        }
        // Reported even when webView is null or the input is empty, using the rewritten URL when a
        // search term was given.
        reportPageView(url);
    }

    /**
     * The two arguments are read back in initView, which needs the URL to be non-null.
     */
    public static WebFragment newInstance(String url, boolean castWr) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_IS_CAST_WR, castWr);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notifyPlayState(int dataInt) {
        LePlayLog.i(TAG, "onCastState: " + dataInt + "," + castUrl);
        // Events that come before the page has supplied a video URL, such as an early
        // onCastStopped, are dropped, and castState keeps its earlier value.
        if (webView != null && !TextUtils.isEmpty(castUrl)) {
            String methodName = "javascript:window.lebotools.playState(" + dataInt + ")";
            castState = dataInt;
            webView.loadUrl(methodName);
        }
    }

    private void reportPageView(String url) {
        // Builds a one-element JSON array with fixed content and page type codes and the URL as
        // domain, tagged with the current source id; JSON errors are only logged.
        JSONObject js = new JSONObject();
        try {
            js.put("content_type", "19");
            js.put("search_page_type", "1");
            js.put("domain", url);
            JSONArray jsArray = new JSONArray();
            jsArray.put(js);
            DataReportHelper.INSTANCE.pageViewEvent("webview_page",
                    DataReportBaseHelperExtKt.getCast_list_page_source_id(), null, jsArray.toString(), null);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, when the permission is missing and the activity is alive, an
            // explanation popup is shown at the top for up to 5 seconds.
            if (isAdded() && !PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                final PermissionInfoWindow permissionWindow = new PermissionInfoWindow(mContext,
                        Manifest.permission.RECORD_AUDIO);
                if (Utils.isLiving(requireActivity())) {
                    permissionWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (permissionWindow.isShowing()) permissionWindow.dismiss();
                        }
                    }, 5000);
                }
            }
            // This call sits outside the permission check, so it runs on every API 23+ call; its
            // result comes to onRequestPermissionsResult under code 5000.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 5000);
        }
    }

    private void startPush(String url) {
        LePlayLog.i(TAG, "start push:" + url);
        // The cast uses the castUrl field, and the url parameter is only logged. Nothing happens
        // when the activity reports casting as unavailable.
        boolean isAvailable = ((SearchActivity)mContext).isCastAvailable();
		if (isAvailable) {
			notifyPlayState(STATE_PUSHING);
        	// The page is told it is pushing first, and any running cast session is stopped before
        	// the new video starts.
        	if (SDKManager.getInstance().isCastScreening(TAG)) SDKManager.getInstance().stopPlay();
        	SDKManager.getInstance().startCastVideo(castUrl,0);
		}
    }

    /**
     * Used in castWr mode: it returns the original URL with fixed extras to the activity's caller
     * and closes the activity instead of casting here.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("meetingCast", true);
        intent.putExtra("content", url);
        intent.putExtra("castType", 3);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    /**
     * Blocking GET with a 10-second connect timeout that returns the body as UTF-8 text, or null
     * on a non-200 status or any exception; Android forbids network I/O on the main thread, so
     * callers must run it in the background.
     */
    public String httpGetText(String url) {
        HttpURLConnection connection = null;
        try {
            LePlayLog.i(TAG, "get");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            // collect raw bytes first so multi-byte characters are not split across reads
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream inputStream = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = inputStream.read(buf)) != -1) text.write(buf, 0, len);
            }
            return text.toString("UTF-8");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        ((SearchActivity) mContext).setFullscreen(fullscreen);
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onTitleChanged(@NotNull String title) {
        ((SearchActivity) mContext).setTitle(title);
    }

    @Override
    public void onCastRequested() {
        // Checks run in this order: castWr returns the URL and finishes, the special host asks the
        // page for its video info, and otherwise mirroring starts directly or after the permission
        // flow.
        if (castWr) {
            setResult();
            return;
        }
        if (quarkMode) {
            requestInfoDelayed();
            return;
        }
        if (isAdded() && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
            castPermissionHelper.startMirror((SearchActivity) mContext);
        } else {
            requestRecordPermission();
        }
    }

    @Override
    public void onPlayStarted() {
        notifyPlayState(STATE_PLAYING);
    }

    @Override
    public void onForwardRequested() {
        if (webView != null && webView.canGoForward()) webView.goForward();
    }

    @Override
    public void onBackRequested() {
        if (webView != null && webView.canGoBack()) webView.goBack();
    }

    @Override
    public void startCast() {
        onCastRequested();
    }

    @Override
    public void onCastStarted() {
        onPlayStarted();
    }

    @Override
    public void onCastStopped() {
        notifyPlayState(STATE_STOPPED);
    }

    @Override
    public void goForward() {
        onForwardRequested();
    }

    @Override
    public void goBack() {
        onBackRequested();
    }

    @Override
    public void onSync() {
        reloadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        webView = (MyWebView) $(R.id.cast_web_view);
        videoContainer = (ViewGroup) $(R.id.video_container);
        // With no arguments, url stays null; initView depends on newInstance having set it.
        if (getArguments() != null) {
            url = getArguments().getString(KEY_URL);
            castWr = getArguments().getBoolean(KEY_IS_CAST_WR);
        }
        WebSettings settings = webView.getSettings();
        if (url.contains("pan.quark.cn")) {
            quarkMode = true;
            // For the special host, a desktop browser user agent is sent in place of the WebView
            // default.
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Safari/537.36");
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        H5JavascriptBridge h5JavascriptBridge = new H5JavascriptBridge((Activity) mContext);
        h5JavascriptBridge.setActionListener(new H5JavascriptBridge.ActionListener2() {
            @Override
            public void onH5Event(String s1, String s2) {
                // Page logs with level "1" go to the online log, and all others go to the local
                // info log.
                if ("1".equals(s1)) {
                    LePlayLog.online(TAG, s2);
                } else {
                    LePlayLog.i(TAG, s2);
                }
            }

            @Override
            public void onActionEvent(final String type, final String payload) {
                switch (type) {
                    case "20":
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LePlayLog.w(TAG, "json=" + payload);
                                    JSONObject jsonObject = new JSONObject(payload);
                                    // getString throws if "url" or "header" is missing; the catch
                                    // logs it and no push happens.
                                    castUrl = jsonObject.getString("url");
                                    if (!TextUtils.isEmpty(castUrl)) {
                                        // The header is set before startPush so it is in place
                                        // when the cast starts.
                                        SDKManager.getInstance().setPushHeader(jsonObject.getString("header"));
                                        startPush(castUrl);
                                    }
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }
                        });
                        break;
                }
            }
        });
        webView.addJavascriptInterface(h5JavascriptBridge, "JavaScriptHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                ((SearchActivity) mContext).setBackEnabled(view.canGoBack());
                ((SearchActivity) mContext).setForwardEnabled(view.canGoForward());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LePlayLog.i(TAG, "onPageFinished:" + url);
                // The volatile field is read once so the null check and the evaluation use the
                // same value.
                String script = injectedScript;
                if (quarkMode && script != null) {
                    view.evaluateJavascript(script, null);
                }
                // Every finished page, redirects included, is sent to the video lookup.
                checkVideoUrl(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, and mixed content is also blocked for
                // later loads on this view.
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LePlayLog.i(TAG, "shouldOverrideUrlLoading:" + url);
                boolean b = isHttpUrl(url);
                // Non-web schemes open through an external ACTION_VIEW intent; if no app handles
                // one, the exception is logged and the WebView still skips the URL.
                if (!b) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
                // Returning false for web links lets the WebView load them itself.
                return !b;
            }
        });

        // Receives this fragment as its host and updates the progress bar during loads.
        VideoChromeClient chromeClient = new VideoChromeClient(this);
        chromeClient.setProgressBar((ProgressBar) $(R.id.progress_bar));
        webView.setWebChromeClient(chromeClient);

        webView.setScrollChangeCallback(new MyWebView.onScrollChangeCallback() {
            @Override
            public void onScroll(int dl, int dt) {
                // A delta of 3 or more hides the activity chrome and -3 or less shows it; values
                // from -2 to 2 change nothing.
                if (dt >= 3) {
                    ((SearchActivity) mContext).hideChrome();
                } else if (dt <= -3) {
                    ((SearchActivity) mContext).showChrome();
                }
            }
        });

        // The page starts loading before the script download begins, and the main-thread check in
        // fetchInjectedScript covers a page that finishes first.
        loadUrl2(url);
        fetchInjectedScript();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page is loaded first to stop running content, and the view is removed from
            // its parent before destroy as Android requires.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Cancels pending delayed work such as the info request and popup dismissal; the
        // script-download callback checks for a null webView instead.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions,
                                           @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5000 matches requestRecordPermission, and mirroring is started when that result
        // arrives.
        if (requestCode == 5000) {
            castPermissionHelper.startMirror((SearchActivity) mContext);
        }
    }

    public void checkVideoUrl(final String url) {
        LePlayLog.i(TAG, "checkUrl:" + url);
        try {
            // The page URL is percent-encoded into the query so its own ? and & do not break the
            // lookup request.
            String urlInfoAPI = AppUrl.INSTANCE.getGET_WEB_VIDEO_INFO() + "?url=" +
                    URLEncoder.encode(url, "UTF-8");
            HttpTool.INSTANCE.httpGet(WrApplication.Companion.getApplication(), urlInfoAPI, null, null, new HttpCallBack<WebVideoBean>() {
                @Override
                public void onSuccess(WebVideoBean bean) {
                    LePlayLog.i(TAG, "onSuccess");
                    // The bean is tagged with the page it came from before the activity swaps in
                    // the video view; failures and encoding errors are only logged.
                    bean.setPageUrl(url);
                    ((SearchActivity) mContext).replaceVideoFragment(bean);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LePlayLog.i(TAG, "onFailure,code: " + errorCode + ", msg: " + msg);
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    @NotNull
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void widgetClick(View v) {
    }

    public void reloadPage() {
        // Shared by onSync and outside callers, and does nothing after onDestroy has cleared
        // webView.
        if (webView != null) webView.reload();
    }

    public void onFinishRequested() {
        // Returns the URL to the caller and finishes, the same as the castWr path in
        // onCastRequested.
        setResult();
    }
}
