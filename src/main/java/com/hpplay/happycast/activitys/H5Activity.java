/*
 * Shows a web page inside a WebView, driven by intent extras: "h5url" gives the address, "h5title"
 * the title, and "type", "closeType", "overFish", "closeAfterConnect" and "function" shape the
 * chrome and behavior. initView finds the views and registers an H5JavascriptBridge under
 * "JavaScriptHandler". initData, which reads titleText and the other views, must run after it; it
 * parses extras, configures the WebView with its page and link handling, and loads the URL.
 * Event-bus callbacks for login and payment, a reward-ad listener and bridge callbacks push
 * results back into the page through javascript: URLs or evaluateJavascript. Device connection
 * callbacks can close the activity. releaseWebView, reached from both finish and onDestroy, tears
 * the WebView down once.
 */
package com.hpplay.happycast.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.LoginWaitGuard;
import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.hpplay.advertisement.RewardAdManager;
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastNew;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.UserInfoEntity;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.LoginFinalizedEvent;
import com.hpplay.event.PayResultEvent;
import com.hpplay.happycast.R;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.waterrabbit.utils.NetDiskUtil;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ConnectListener this activity is added to ObserverManager in initData and removed in
 * onDestroy; onConnect and onDisConnect may finish it.
 */
public class H5Activity extends BaseActivity implements ConnectListener {
    private static final String TAG = "H5Activity";
    private WebView webView;
    private LinearLayout unSupportLayout;
    private LinearLayout unNetworkLayout;
    private ImageButton backButton;
    private H5JavascriptBridge jsHandler;
    private TextView titleText;
    private TextView rightButton;
    private ImageView serviceIcon;
    private RewardAdManager adManager;
    private ImageView closeIcon;
    private RelativeLayout titleBar;
    /**
     * Stays -1 until initData reads the "type" extra (default 0); it then drives title-bar layout,
     * back-key handling, the logout listener, the clipboard check and the device-info push.
     */
    private int pageType = -1;
    /**
     * Filled in initView from the package info; if that lookup throws it stays -1 and is pushed to
     * the page as -1.
     */
    private int versionCode = -1;
    private String phoneModel = Build.MODEL;
    /**
     * Set by showUnNetworkLayout and cleared by onPageStarted; while set, onPageFinished runs no
     * scripts.
     */
    private boolean pageLoadFailed;
    /**
     * Last URL reported by onPageStarted, compared with the failing URL of an SSL error.
     */
    private String pageUrl;
    /**
     * Replaced in initData by the "h5url" extra, which may be null, and by the switch-account
     * click with the force-login URL.
     */
    private String h5Url = "";
    /**
     * When true, opening one of the external app schemes in shouldOverrideUrlLoading also finishes
     * this activity.
     */
    private boolean overFish = false;
    private TextView switchAccountBtn;


    /**
     * Runs at the end of initData and whenever the bridge reports onSwitchAccount. It does nothing
     * unless NetDiskUtil recognizes h5Url as its net disk page. A click clears the stored token,
     * points h5Url at the force-login URL, hides the button and reloads.
     */
    private void updateSwitchAccountBtn() {
        if (!NetDiskUtil.Companion.isBaiDuNetDiskPage(h5Url)) {
            //只有百度网盘页才需要切换账号功能
            return;
        }
        // The view is looked up and its listener attached only on the first qualifying call, so
        // later calls just refresh visibility.
        if (switchAccountBtn == null) {
            switchAccountBtn = (TextView) $(R.id.switch_account_btn);
            switchAccountBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetDiskUtil.Companion.clearBaiduToken();
                    h5Url = NetDiskUtil.Companion.getBaiduNetDiskForceLoginUrl();
                    switchAccountBtn.setVisibility(View.GONE);
                    loadH5Url();
                }
            });
        }

        //有token显示，无token隐藏
        boolean showSwitchBtn = !TextUtils.isEmpty(NetDiskUtil.Companion.getBaiduToken());
        switchAccountBtn.setVisibility(showSwitchBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented in initView and handed to the bridge; onSavePhoto receives Base64 image data and
     * onTitleBarStatus a View visibility constant.
     */
    public interface H5Callback {
        void onSavePhoto(String value);

        void onSwitchAccount();

        void onTitleBarStatus(int status);
    }

    // 释放WebView资源
    private void releaseWebView() {
        // Working on a local copy lets the field be nulled first, so the second of the two calls
        // (delayed one from finish, one from onDestroy) returns at the null check.
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }

        // 1. 先置空引用，防止回调再访问
        this.webView = null;

        // 2. 停止加载
        webView.stopLoading();

        // 3. 暂停WebView
        webView.onPause();

        // 4. 移除JS接口
        webView.removeJavascriptInterface("JavaScriptHandler");

        // 5. 清理客户端
        webView.setWebChromeClient(null);
        // Both clients are cleared before destroy so no page callbacks reach this activity during
        // teardown.
        webView.setWebViewClient(null);

        // 6. 从父容器移除
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        // 7. 最后销毁
        webView.destroy();
    }

    /**
     * Registered in initView for the welfare-center page and removed in onDestroy. For state 2 the
     * page receives
     * javascript:onActionResult('{"type":1,"content":{"LBInspirationalVideoResult":2}}'), the JSON
     * passed as a single-quoted string.
     */
    private final RewardAdManager.RewardAdListener rewardCallback = new RewardAdManager.RewardAdListener() {
        @Override
        public void onAdStateChanged(int state) {
            LePlayLog.i(TAG, "getReward,state:" + state);
            JSONObject result = new JSONObject();
            try {
                result.put("type", 1);
                JSONObject ecmAdsObj = new JSONObject();
                ecmAdsObj.put("LBInspirationalVideoResult", state);
                result.put("content", ecmAdsObj);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            // The JSON is built on the calling thread, and the WebView call is posted to the UI
            // thread. Checking webView there skips the call if release happened first.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:onActionResult('" + result + "')");
                    }
                }
            });
        }
    };

    /**
     * Marks the load as failed so onPageFinished runs no scripts; the next onPageStarted hides the
     * layout again.
     */
    private void showUnNetworkLayout() {
        pageLoadFailed = true;
        unNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posting through the WebView makes the toast run on the UI thread whatever thread calls this,
     * which matters for the media-scanner callback.
     */
    private void showToast(String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ToastNew.makeText(H5Activity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* 是否可以在浏览器内加载
     *  以http/s协议开头的可以在浏览器内加载,非http/s协议不在浏览器内加载,直接拉起第三方app
     * */
    private boolean isHttpUrl(String url) {
        boolean ret = false;
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            ret = true;
        }
        return ret;
    }

    /**
     * Consent is stored under "clip_board" only on OK; cancelling stores nothing, so the dialog
     * returns on the next check (each onResume for types 5 and 6).
     */
    private void checkClipboard() {
        if (!SpUtils.getBoolean("clip_board", false)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "开启粘贴板权限",
                    "为提供快捷投屏服务，需要粘贴投屏分享信息", "立即开启", "暂不开启",
                    new ConfirmDialog.ButtonOnclickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOk() {
                            SpUtils.putBoolean("clip_board", true);
                            sendClipboardToPage();
                        }
                    });
            confirmDialog.show();
        } else {
            sendClipboardToPage();
        }
    }

    /**
     * Acts only when h5Url contains the cast guide URL. A null clipboard becomes "", so clipboard
     * "abc" sends listenAction({"type":"clipboard","content":"abc"}) as an object literal, not a
     * quoted string.
     */
    private void sendClipboardToPage() {
        if (h5Url != null && h5Url.contains(AppUrl.H5_CAST_WEB_GUIDE_URL)) {
            String content = Utils.getClipboardContent();
            LePlayLog.i(TAG, "getClipboardContent:" + content);
            if (content == null) {
                content = "";
            }
            try {
                JSONObject result = new JSONObject();
                result.put("type", "clipboard");
                result.put("content", content);
                webView.evaluateJavascript("listenAction(" + result + ")", null);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * Plain substring test for the hash route; null or empty gives false.
     */
    private static boolean isWelfareCenterUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("/#/welfareCenter");
    }

    /**
     * Without the "is_login" flag this starts the login flow instead of customer service.
     */
    private void onServiceClick() {
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth(this);
        } else {
            CustomerServiceHelper.call();
        }
    }

    /**
     * Loads whatever h5Url currently holds; skipped once the WebView is released.
     */
    private void loadH5Url() {
        if (webView != null) {
            webView.loadUrl(h5Url);
        }
    }

    @LeboSubscribe
    public void onGetUserInfo(GetUserInfoEvent event) {
        LoginWaitGuard.onLoginInfoReceived(this, event);
    }

    /**
     * Builds {"code":...,"orderId":...}, leaving out orderId when there is no bridge. Code 0 with
     * order "A1" gives javascript:onPayResult('{"code":0,"orderId":"A1"}').
     */
    @LeboSubscribe
    public void onPayResult2(PayResultEvent payResultEvent) {
        LePlayLog.i(TAG, "支付方式=" + payResultEvent.payType + " 支付结果：" + payResultEvent.code);
        JSONObject data = new JSONObject();
        try {
            data.put("code", payResultEvent.code);
            if (jsHandler != null) {
                data.put("orderId", jsHandler.orderNo);
            }
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        webView.loadUrl("javascript:onPayResult('" +
                data + "'" +
                ")");
    }

    @LeboSubscribe
    public void onLoginFinalized(LoginFinalizedEvent event) {
        LoginWaitGuard.onLoginFinalized(this, event, false);
    }

    @Override
    public void beforeConnect(LelinkServiceInfo info) {
        ConnectCallbacks.connectService(this, info);
    }

    /**
     * Calls from other threads are re-posted to the UI thread. The WebView stays in place for 1500
     * ms after super.finish(). Whichever release runs first, this delayed one or onDestroy's, does
     * the teardown, and the other returns early.
     */
    @Override
    public void finish() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::finish);
            return;
        }
        // 确保在主线程释放WebView
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseWebView();
            }
        }, 1500);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_h5;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        try {
            h5Url = getIntent().getStringExtra("h5url");
            LePlayLog.i(TAG, "url=" + h5Url);
            String h5title = getIntent().getStringExtra("h5title");
            titleText.setText(h5title);
            titleText.setVisibility(View.VISIBLE);
            pageType = getIntent().getIntExtra("type", 0);
            overFish = getIntent().getBooleanExtra("overFish", false);
            // The title bar hides for types 2 and 7. Types 3, 4 and 8 hide the service icon and
            // right button again (initView already hid them); 3 and 8 show the close icon; 8 also
            // hides the back button.
            if (pageType == 2 || pageType == 7) {
                titleBar.setVisibility(View.GONE);
            }
            if (pageType == 3) {
                //代表需要登录
                serviceIcon.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
            }
            if (pageType == 4) {
                serviceIcon.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
            if (pageType == 8) {
                backButton.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
                serviceIcon.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
            if (getIntent().getIntExtra("closeType", 0) == 1) {
                closeIcon.setImageResource(R.drawable.icon_back_black);
            }
            if (!TextUtils.isEmpty(h5Url)) {
                if (h5Url.startsWith("file://") || h5Url.startsWith("http://") || h5Url.startsWith("https://")) {
                    unSupportLayout.setVisibility(View.GONE);
                    unNetworkLayout.setVisibility(View.GONE);
                    if (webView != null) {
                        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);

                    }
                } else {
                    unSupportLayout.setVisibility(View.VISIBLE);
                    unNetworkLayout.setVisibility(View.GONE);
                }

                // A URL containing this fragment is marked unsupported even with an https scheme.
                if (h5Url.contains("u.wechat")) {
                    unSupportLayout.setVisibility(View.VISIBLE);
                    unNetworkLayout.setVisibility(View.GONE);
                }
            }
            // Inside the try, so an exception while reading extras skips this registration and no
            // connection callbacks arrive.
            ObserverManager.getInstance().add(this);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Outside the try, so the WebView is configured even if reading extras threw.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
            webSettings.setSupportZoom(true); // 支持缩放，默认为true。
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(getDir("webviewcachedir", MODE_PRIVATE).getAbsolutePath());
            webSettings.setDefaultTextEncodingName("utf-8");
            // This later call leaves the wide viewport off, overriding the true set above.
            webSettings.setUseWideViewPort(false);

            int sdkInt = Build.VERSION.SDK_INT;
            webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
            // Only above API 21; on 21 itself the default mixed-content mode stays. Otherwise http
            // resources on an https page are blocked.
            if (sdkInt > 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSettings.setBlockNetworkImage(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setHorizontalScrollbarOverlay(true);//横向滚动条
            webView.setHorizontalScrollBarEnabled(true);

            webView.requestFocus();

            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 加载完成后回调
                    if (pageLoadFailed) {
                        return;
                    }
                    try {
                        if (!view.getSettings().getLoadsImagesAutomatically()) {
                            view.getSettings().setLoadsImagesAutomatically(true);
                        }
                        // Only type 1 pages get device info. With versionCode 120, model "M1" and
                        // release "14" the page receives
                        // pushDeviceInfo('phone_type=0&version_code=120&phone_model=M1&system_Version=14').
                        if (pageType == 1) {
                            webView.loadUrl(String.format("javascript:pushDeviceInfo('" +
                                    "phone_type=" + "0" +//数据类型
                                    "&version_code=" + versionCode +//版本号
                                    "&phone_model=" + phoneModel +//手机型号
                                    "&system_Version=" + Build.VERSION.RELEASE +//系统版本号
                                    "')"));
                        }
                        // Starts every video element on each finished page load.
                        view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }

                // Each new load clears the failure flag and the error layout and records the URL
                // for SSL-error matching.
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    pageUrl = url;
                    pageLoadFailed = false;
                    unNetworkLayout.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Subresource failures are ignored; only the main frame shows the error
                    // layout.
                    if (request.isForMainFrame()) {
                        showUnNetworkLayout();
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Status 404 on the main frame shows the error layout; 302 or a failing image
                    // does not.
                    if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                        showUnNetworkLayout();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every SSL error cancels the request. The error layout appears only when the
                    // failing URL equals the current page URL, so a subresource certificate error
                    // is dropped silently.
                    handler.cancel();
                    if (error.getUrl() != null && error.getUrl().equals(pageUrl)) {
                        showUnNetworkLayout();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url.startsWith("weixin://") || url.startsWith("snssdk1128://") || url.startsWith("xhsdiscover://")) {
                            LePlayLog.i(TAG, "overrideUrl=" + url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            if (overFish) {
                                finish();
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                        // A failed launch, such as no app for the scheme, still returns true so
                        // the WebView does not try to load it.
                        return true;
                    }
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", AppUrl.H5_SERVER_URL);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    boolean can = isHttpUrl(url);
                    if (!can) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    return !can;
                }

                // The old-style callback handles errors only below API 23; from 23 the
                // request-based overload above covers them, so a failure is not handled twice.
                public void onReceivedError(WebView webView, int code, String description, String failingUrl) {
                    if (Build.VERSION.SDK_INT < 23) {
                        showUnNetworkLayout();
                    }
                }
            });

            // The page title is only logged; titleText keeps the "h5title" extra.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    LePlayLog.i(TAG, "onReceivedTitle = " + title);
                }
            });
        }
        // The URL loads unless the scheme check marked it unsupported.
        if (unSupportLayout.getVisibility() != View.VISIBLE) {
            loadH5Url();
        }
        updateSwitchAccountBtn();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        // Added under "JavaScriptHandler", the same name releaseWebView removes.
        webView = (WebView) $(R.id.helpH5Wv);
        jsHandler = new H5JavascriptBridge(this);
        JSONObject message = null;
        if (getIntent().hasExtra("function")) {
            String function = getIntent().getStringExtra("function");
            try {
                message = new JSONObject(function);
            } catch (JSONException e) {
                LePlayLog.i(TAG, "parse function exception");
            }
        }
        // The message is null when the "function" extra is absent or is not valid JSON.
        jsHandler.setFunctionParams(message);
        webView.addJavascriptInterface(jsHandler, "JavaScriptHandler");
        unSupportLayout = (LinearLayout) $(R.id.unSupportll);
        unNetworkLayout = (LinearLayout) $(R.id.unNetworkll);
        backButton = (ImageButton) $(R.id.back_ib);
        titleBar = (RelativeLayout) $(R.id.title_bar);
        titleText = (TextView) $(R.id.title_tv);
        titleText.setVisibility(View.GONE);
        rightButton = (TextView) $(R.id.right_button);
        serviceIcon = (ImageView) $(R.id.ivService);
        serviceIcon.setVisibility(View.GONE);
        closeIcon = (ImageView) $(R.id.ivClose);
        rightButton.setVisibility(View.GONE);
        unSupportLayout.setVisibility(View.GONE);
        unNetworkLayout.setVisibility(View.GONE);

        jsHandler.setH5Listener(new H5Callback() {
            @Override
            public void onSavePhoto(String value) {
                byte[] bytes = Base64.decode(value, Base64.DEFAULT);
                // decodeByteArray returns null for data that is not an image, so this is checked
                // before any permission prompt.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    LePlayLog.w(TAG, "onSavePhoto,value is invalid");
                    return;
                }
                checkStoragePermission(new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        // The name comes from the current time in milliseconds, giving
                        // "/sdcard/<millis>.jpg", and the JPEG is written at quality 100.
                        String imagePath = "/sdcard/" + System.currentTimeMillis() + ".jpg";
                        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            // 通知系统扫描文件，以便在相册中显示
                            MediaScannerConnection.scanFile(H5Activity.this, new String[]{imagePath}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            LePlayLog.i(TAG, "Image added to gallery: " + path);
                                            showToast(getString(R.string.save_img_ok));
                                        }
                                    });

                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                            showToast(getString(R.string.save_img_fail));
                        }
                    }

                    @Override
                    public void onReject() {
                        showToast(getString(R.string.msg_storage_permission));
                    }
                });
            }

            @Override
            public void onSwitchAccount() {
                // Posted so the button update runs on the UI thread whatever thread the bridge
                // calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSwitchAccountBtn();
                    }
                });
            }

            @Override
            public void onTitleBarStatus(int status) {
                LePlayLog.i(TAG, "onTitleBarStatus,status:" + status);
                // The status goes straight to setVisibility, so the page must send a View constant
                // such as View.GONE.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleBar != null) {
                            titleBar.setVisibility(status);
                        }
                    }
                });
            }
        });
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Only the welfare-center page loads a reward ad, and only when the ad SDK reports
        // initialized. After 1000 ms the listener is removed before being added, so it is never
        // registered twice.
        if (isWelfareCenterUrl(getIntent().getStringExtra("h5url"))) {
            if (com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkInitializer.initialized) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adManager = RewardAdManager.getInstance();
                            adManager.removeListener(rewardCallback);
                            adManager.addListener(rewardCallback);
                            adManager.loadAd(H5Activity.this, false);
                        } catch (Throwable e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }, 1000);
            } else {
                LePlayLog.w(TAG, "TTAdManagerHolder.sInit is false");
            }
        }
    }

    /**
     * Finishes unless "closeAfterConnect" is present and false; when the extra is absent it
     * finishes.
     */
    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent != null && intent.hasExtra("closeAfterConnect")) {
                    if (!intent.getBooleanExtra("closeAfterConnect", false)) {
                        return;
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        LoginWaitGuard.onPageDestroyed(this);
        LeboEvent.getDefault().unRegister(this);
        // 优先释放WebView资源
        releaseWebView();
        ObserverManager.getInstance().remove(this);

        if (adManager != null) {
            adManager.removeListener(rewardCallback);
            adManager.releaseAdForActivity(this);
            adManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
        LePlayLog.i(TAG, "onDisConnect");
        // A what value of 100 keeps the page open; any other value finishes it.
        if (what == 100) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. At the first page, type 2 consumes the key so the
        // activity stays, and other types fall through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    if (pageType == 2) {
                        return true;
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LePlayLog.i(TAG, "onResume, type" + pageType);
        // For types 5 and 6, 500 ms after each resume, the clipboard check and a ping run.
        if (pageType == 5 || pageType == 6) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkClipboard();
                    //ping一下
                    NetDiagnosisManager.getInstance().startPingOnPoint(H5Activity.this, null);
                }
            }, 500);
        }
    }

    @Override
    protected void setListener() {
        LeboEvent.getDefault().register(this);
        // The activity is the click listener for all four views; widgetClick dispatches on their
        // ids.
        findViewById(R.id.h5_retry).setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        if (pageType == 3) {//代表需要登录
            VerificationHelperFactory.getInstance().setLoginListener(new VerificationHelperFactory.LoginListener() {
                @Override
                public void onLogin(UserInfoEntity userInfoEntity) {

                }

                @Override
                public void onLogout() {
                    finish();
                }
            });
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.h5_retry:
                try {
                    unSupportLayout.setVisibility(View.GONE);
                    // getUrl is null when nothing has loaded yet, so the original h5Url is loaded
                    // instead of reloading.
                    if (webView.getUrl() == null) {
                        loadH5Url();
                    } else {
                        webView.reload();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                break;
            case R.id.right_button:
                onServiceClick();
                break;
            case R.id.ivClose:
                finish();
                break;
            default:
                break;
        }
    }
}
