/*
 * Hosts a web page in a WebView and links it to native payment, WeChat login, photo saving and
 * file picking. initView sets up the WebView, builds the JavaScript bridge and installs clients
 * that track load errors and reroute some URLs. initData then loads the URL passed in the intent.
 * Results go back to the page by loading javascript: URLs: device info after each load without
 * errors, and payment and WeChat auth data from LeboEvent subscriptions that setListener registers
 * and onDestroy unregisters. The hasLoadError flag is shared by the clients and showLoadError; it
 * decides whether the error view shows and whether titles and device info reach the page.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.commonsdk.biz.proguard.message.H5Callbacks;
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CouponActiveModel;
import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge;
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack;
import com.bytedance.sdk.commonsdk.biz.proguard.capture.PhotoPicker;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.FileUtils;
import com.hpplay.common.util.ToastNew;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.PayResultEvent;
import com.hpplay.event.ReloadEvent;
import com.hpplay.event.WxLoginEvent;
import com.hpplay.happycast.R;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.member.SyncDataCenter;
import com.hpplay.pay.PayConstants;
import com.hpplay.pay.WXKeys;
import com.hpplay.pay.WXPayUtils;
import com.hpplay.waterrabbit.helper.WRStatusManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends BaseActivity {
    private static final String TAG = "MemberActivity";

    /**
     * Assigned in initView; onDestroy destroys it and sets it to null, and onReload, the back
     * button and onKeyDown check for null first.
     */
    private WebView webView;
    private ImageButton backButton;
    private TextView titleView;
    private H5JavascriptBridge payHelper;
    /**
     * URL from the latest onPageStarted; onReceivedSslError compares against it, so only an SSL
     * failure on the page's own URL shows the error view.
     */
    private String currentUrl; // 当前加载的url
    private View noNetworkView;
    /**
     * Set only by showLoadError and cleared at each page start; while true, onPageFinished skips
     * pushDeviceInfo and onReceivedTitle keeps the current title.
     */
    private boolean hasLoadError = false; //是否加载出错
    /**
     * Stays -1 if the package lookup in initView throws, and that -1 is then sent to the page as
     * version_code.
     */
    private int versionCode = -1;
    private String phoneModel = Build.MODEL; //手机型号
    /**
     * Intent URL; reloadPage falls back to it when the WebView has no URL yet.
     */
    private String h5Url; //h5路径
    /**
     * Consulted by both the back button and the back key before the activity is allowed to close.
     */
    private final CouponActiveModel exitHelper = new CouponActiveModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    /**
     * Reads the "h5url" and "h5title" extras and starts loading; it uses titleView and webView, so
     * it depends on initView having run first.
     */
    @Override
    protected void initData() {
        h5Url = getIntent().getStringExtra("h5url");
        LePlayLog.i(TAG, h5Url);

        String titleName = getIntent().getStringExtra("h5title");
        titleView.setText(titleName);
        webView.loadUrl(h5Url);
    }

    /**
     * Binds views, configures the WebView and both clients, and creates the bridge; JavaScript
     * must be enabled for the bridge and for every javascript: callback this activity loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        VipPaymentTrack.startPageView("other");
        // 设置标志
        SyncDataCenter.Companion.getInstance().setNeedSyncVip(true);
        backButton = (ImageButton) $(R.id.back_ib);
        titleView = (TextView) $(R.id.title_tv);
        webView = (WebView) $(R.id.web_view);
        final View titleBar = $(R.id.title_bar);
        noNetworkView = $(R.id.no_network_failed_ll);
        // Remote inspection of web contents is on only when the app's own ApplicationInfo has the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        try {
            // A failure here is only logged, leaving versionCode at -1.
            versionCode = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Default product type is 3; without a "productType" extra, an active meeting reported by
        // WRStatusManager changes it to 4.
        int productType = 3;
        if(getIntent().hasExtra("productType")) {
            productType = 3;
        }else {
            if(WRStatusManager.Companion.getMInstance().checkIsInMeeting()) {
                productType = 4;
            }else {
                SDKManager.getInstance().isCastScreening("Member");
            }
        }
        // An explicit int "productType" extra wins over the value chosen above, e.g. an extra of 7
        // gives 7 even during a meeting; without the extra the computed default is kept.
        productType = getIntent().getIntExtra("productType",productType);
        String actionSourceType = getIntent().getStringExtra("actionSourceType");
        // Stays null when the "function" extra is missing or is not valid JSON; in both cases the
        // bridge receives null.
        JSONObject functionListJson = null;
        if(getIntent().hasExtra("function")) {
            String functionList = getIntent().getStringExtra("function");
            try {
                functionListJson = new JSONObject(functionList);
            } catch (JSONException e) {
                LePlayLog.i(TAG, "parse function exception");
            }
        }

        // Kept in payHelper so the event handlers can read its orderNo, pass it a goods id and
        // destroy its wxPayUtils.
        payHelper = new H5JavascriptBridge(this, productType, actionSourceType, functionListJson);
        payHelper.setH5Listener(new H5Activity.H5Callback() {
            @Override
            public void onSavePhoto(String value) {
                // The page sends the image as Base64 text; if the decoded bytes do not form a
                // bitmap, nothing is saved and no toast is shown.
                byte[] decode = Base64.decode(value, Base64.DEFAULT);
                final Bitmap bit = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if (bit == null) {
                    LePlayLog.w(TAG, "onSavePhoto,value is invalid");
                    return;
                }
                checkStoragePermission(new OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        // The file name is the current time in milliseconds, so saves made at
                        // different moments get distinct files; the JPEG is written at quality
                        // 100.
                        final String storePath = "/sdcard/" + System.currentTimeMillis() + ".jpg";
                        // try-with-resources closes the stream; any exception while opening or
                        // writing shows the failure toast, while the success toast waits for the
                        // media scan callback.
                        try (FileOutputStream outputStream = new FileOutputStream(storePath);){
                            // 使用FileOutputStream保存到指定路径
                            bit.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            // 通知MediaScanner更新，以便图片在相册中显示
                            MediaScannerConnection.scanFile(MemberActivity.this, new String[]{storePath}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            LePlayLog.i(TAG, "Image added to gallery: " + path);
                                            // showToast posts to the UI thread, so this works
                                            // whichever thread delivers the scan callback.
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
            public void onTitleBarStatus(int status) {
                LePlayLog.i(TAG, "onTitleBarStatus,status:" + status);
                // Bridge calls from JavaScript may arrive off the main thread, so the change is
                // posted to the UI thread; status goes straight to setVisibility, so the page must
                // send a View visibility constant.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (titleBar != null) {
                            titleBar.setVisibility(status);
                        }
                    }
                });
            }

            @Override
            public void onSwitchAccount() {
                // Here this is the anonymous H5Callback, not the activity.
                H5Callbacks.handle(this);
            }
        });
        // Page scripts reach the bridge under the name JavaScriptHandler.
        webView.addJavascriptInterface(payHelper, "JavaScriptHandler");
        hasLoadError = false;
        LePlayLog.d(TAG, "IJavascript ------initView-----" + h5Url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    if (hasLoadError) {
                        return;
                    }
                    // Sends one query-style string to the page's pushDeviceInfo, e.g.
                    // phone_type=0&version_code=120&phone_model=X&system_Version=13;
                    // JSONObject.quote turns it into a valid JavaScript string literal.
                    webView.loadUrl("javascript:pushDeviceInfo(" + JSONObject.quote("phone_type=0&version_code=" + versionCode
                            + "&phone_model=" + phoneModel + "&system_Version=" + Build.VERSION.RELEASE) + ")");
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load records its URL, clears the error flag and hides the error view,
                // so a retry that succeeds removes the error screen.
                currentUrl = url;
                hasLoadError = false;
                noNetworkView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LePlayLog.i(TAG, "onReceivedError errorCode: " + errorCode);
                // This older overload acts only below Android M; on M and above the request-based
                // overload further down reports main-frame failures.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only main-frame responses with status 400 or higher show the error view; failed
                // subresources such as images are ignored.
                if (request.isForMainFrame()) {
                    if (errorResponse.getStatusCode() >= 400) {
                        showLoadError();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled in every case; the error view appears only when the
                // failing URL equals the page being loaded.
                handler.cancel(); // Android默认的处理方式
                if (error.getUrl() != null && error.getUrl().equals(currentUrl)) {
                    showLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String overrideUrl) {
                try {
                    if (overrideUrl.startsWith("weixin://") || overrideUrl.startsWith("snssdk1128://")) {
                        LePlayLog.i(TAG, "overrideUrl=" + overrideUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(overrideUrl));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    return true;
                }
                // WeChat pay pages are loaded by this method with a Referer header of
                // AppUrl.H5_SERVER_URL, and true stops the default load.
                if (overrideUrl.startsWith("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", AppUrl.H5_SERVER_URL);
                    view.loadUrl(overrideUrl, extraHeaders);
                    return true;
                }
                // Every other URL falls back to the WebView's default handling.
                return super.shouldOverrideUrlLoading(view, overrideUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources are ignored; only main-frame failures show the error
                // view.
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // While an error is recorded, the title already shown stays, which is either the
                // intent title or the last page title.
                if (!hasLoadError) {
                    titleView.setText(title);
                }
            }

            /**
             * android 5.0以上版本
             */
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity must complete filePathCallback; it is stored
                // in PhotoPicker's static field, which onActivityResult later fills with the
                // chosen URIs.
                handleFileChooser(fileChooserParams);
                PhotoPicker.filePathCallback = filePathCallback;
                return true;
            }

        });
        exitHelper.onBuyPageLoad(this,"");
    }

    /**
     * Posts to the UI thread, so bridge and scanner callbacks can call it from any thread.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastNew.makeText(MemberActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 选择文件或拍照
     */
    private void handleFileChooser(final WebChromeClient.FileChooserParams fileChooserParams) {
        // Capture requests need CAMERA permission and go to the camera; other requests need
        // storage permission and pick media filtered only by the first accepted type. A refusal
        // calls PhotoPicker.cancelFileChooser; if access is granted but the accept types are empty
        // or null, nothing is launched.
        LePlayLog.i(TAG, "FileChooserParams = " + Arrays.toString(fileChooserParams.getAcceptTypes()));
        LePlayLog.i(TAG, "is capture=" + fileChooserParams.isCaptureEnabled());
        if (fileChooserParams.isCaptureEnabled()) {
            checkPermissions(new String[] {Manifest.permission.CAMERA}, new PermissionBaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllow() {
                    PhotoPicker.takePhoto(MemberActivity.this);
                }

                @Override
                public void onReject() {
                    PhotoPicker.cancelFileChooser();
                }
            });
        } else {
            checkStoragePermission(new OnPermissionResultListener() {
                @Override
                public void onAllow() {
                    if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                        PhotoPicker.pickMedia(fileChooserParams.getAcceptTypes()[0], MemberActivity.this);
                    }
                }
                @Override
                public void onReject() {
                    PhotoPicker.cancelFileChooser();
                }
            });

        }
    }

    /**
     * For the tracker, code 1 is success, 2 is cancel and any other value is fail; only codes 1
     * and 2 show a toast. The page's onPayResult receives JSON such as {"code":1,"orderId":"A1"}
     * inside single quotes; orderId is left out when there is no bridge.
     */
    @LeboSubscribe
    public void onPayResult3(PayResultEvent payResultEvent) {
        LePlayLog.i(TAG, "购买成功,支付方式=" + payResultEvent.payType);
        int code = payResultEvent.code;
        VipPaymentTrack.trackPaymentResult(code == 1 ? "success" : code == 2 ? "cancel" : "fail",
                PayConstants.payTypeName(payResultEvent.payType));
        if (payResultEvent.code == 1) {
            ToastUtils.toastMessage(MemberActivity.this, getResources().getString(R.string.pay_success), 6);
        } else if (payResultEvent.code == 2) {
            ToastUtils.toastMessage(MemberActivity.this, getResources().getString(R.string.pay_cancel), 4);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", payResultEvent.code);
            if (payHelper != null) {
                result.put("orderId", payHelper.orderNo);
            }
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        webView.loadUrl("javascript:onPayResult('" + result + "')");
    }

    @LeboSubscribe
    public void onReload(ReloadEvent event) {
        // The event's goods id is passed to the bridge before the current page is reloaded.
        if (payHelper != null) {
            payHelper.setPointGoodsId(event.goodsId);
        }
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Sets the flag read by onPageFinished and onReceivedTitle and shows the retry view; only
     * onPageStarted clears it again.
     */
    public synchronized void showLoadError() {
        hasLoadError = true;
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载界面
     */
    private void reloadPage(final View view) {
        // A null getUrl means nothing has loaded yet, so the intent URL is loaded again; otherwise
        // the current page reloads, and onPageStarted hides the error view.
        if (webView.getUrl() == null) {
            webView.loadUrl(h5Url);
        } else {
            webView.reload();
        }
    }

    @LeboSubscribe
    public void onWxLogin(WxLoginEvent loginEvent) {
        // Acts only when the event carries an auth map; the page's lbCallbackWeiXinInfo receives
        // the app id plus the map's openid, name and iconurl entries under the keys wxOpenid,
        // wxNickname and wxHeadImage.
        Map<String, String> authResult = loginEvent.map;
        if (authResult != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("wxAppid", WXKeys.WX_APPID);
                result.put("wxOpenid", authResult.get("openid"));
                result.put("wxNickname", authResult.get("name"));
                result.put("wxHeadImage", authResult.get("iconurl"));
            } catch (JSONException e) {
                LePlayLog.w(TAG, e);
            }
            LePlayLog.i(TAG, "wx auth success=" + result);
            webView.loadUrl("javascript:lbCallbackWeiXinInfo('" + result + "')");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri result = null;
            switch (requestCode) {
                case 2:
                    if (data == null) {
                        return;
                    }
                    try {
                        result = data.getData();
                        if(PhotoPicker.filePathCallback == null){
                            return;
                        }
                        PhotoPicker.filePathCallback.onReceiveValue(new Uri[]{result});
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case 1: {
                    Uri photoUri = null;
                    try {
                        // If saving throws IOException, photoUri stays null and the callback
                        // receives an array holding null.
                        photoUri = PhotoPicker.saveBitmapToGallery(MemberActivity.this, PhotoPicker.captureUri);
                    } catch (IOException e) {
                        LePlayLog.w(TAG, e);
                    }
                    if(PhotoPicker.filePathCallback == null){
                        return;
                    }
                    PhotoPicker.filePathCallback.onReceiveValue(new Uri[]{photoUri});
                    break;
                }
                case 3:
                    if (data == null) {
                        return;
                    }
                    try {
                        result = data.getData();
                        if(PhotoPicker.filePathCallback == null){
                            return;
                        }
                        LePlayLog.i(TAG, "uri = " + result.toString());
                        LePlayLog.i(TAG, "video path = " + result.getPath());
                        // The size is compared with <=, so a file of exactly maxSize bytes is
                        // accepted; a larger one shows a toast and completes the callback with an
                        // empty array, so the page gets no file.
                        long filesize = PhotoPicker.getAssetFileLength(this, result);
                        LePlayLog.i(TAG, "file size = " + FileUtils.readableFileSize(PhotoPicker.getAssetFileLength(this, result)));
                        long maxSize = 51814400L;
                        if (filesize <= maxSize) {
                            Uri[] uris = {result};
                            PhotoPicker.filePathCallback.onReceiveValue(uris);
                        } else {
                            ToastUtils.toastMessage(this, "图片不能大于50M", 4);
                            PhotoPicker.filePathCallback.onReceiveValue(new Uri[0]);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                default:
                    break;
            }
        } else {
            PhotoPicker.cancelFileChooser();
        }
    }

    @Override
    protected void onDestroy() {
        // The tracking session is reset only when the activity is really finishing, not when it is
        // recreated after a configuration change.
        if(isFinishing()) {
            VipPaymentTrack.resetSession();
        }
        if (webView != null) {
            // The page is blanked and the history cleared before the view is detached and
            // destroyed; the field is then nulled so the later null checks skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (payHelper != null && payHelper.wxPayUtils != null) {
            payHelper.wxPayUtils.destroy();
        }
        // Unregisters the event handlers registered in setListener, so payment, reload and login
        // events stop reaching this activity.
        LeboEvent.getDefault().unRegister(this);
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setWxAuth(false);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // Registers this activity for the @LeboSubscribe handlers; the retry button calls
        // reloadPage.
        LeboEvent.getDefault().register(this);
        findViewById(R.id.member_retry).setOnClickListener((v) -> reloadPage(v));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebView history is walked back first; at the first page, a true result from
                // exitHelper.showPendingPushCoupon keeps the activity open, otherwise exitHelper
                // is disposed and the activity finishes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (exitHelper.showPendingPushCoupon(MemberActivity.this))
                        return;
                    exitHelper.dispose();
                    finish();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Uses the same order as the back button, but a true result from showPendingPushCoupon
            // returns false without calling super; any exception is logged and the key goes to
            // super.
            if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (exitHelper.showPendingPushCoupon(MemberActivity.this))
                    return false;
                exitHelper.dispose();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
