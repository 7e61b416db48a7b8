/*
 * Hosts the AI assistant web page and links it to the casting SDK in both directions. Native
 * events reach the page as JSON passed to global page functions, always posted to the view's
 * thread first. These events are pass-through messages, cast start, stop and error, disconnects
 * and network state. The page calls back through JsBridge, registered as "JavaScriptHandler", to
 * search, connect, mirror, open settings or guides and report analytics, and several bridge calls
 * reply by calling a page function. showView registers the three native listeners and hideView
 * removes them, so the two calls are meant to be paired around the view being visible.
 */
package com.hpplay.happycast.view.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.hpplay.AppSession;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.IPassMsgListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.PassMsgManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description : AI助手webView
 */
public class AIWebView extends WebView implements ConnectListener {
    private static final String TAG = "AIWebView";
    /**
     * Set to true by onPageFinished; nothing in this class sets it back to false, so it records
     * that some page finished loading at least once.
     */
    public boolean pageLoaded = false;
    /**
     * Used to launch activities and to build the database path, and cast to Activity when the page
     * asks for the microphone, so that path needs an Activity here.
     */
    private Context context;
    /**
     * Optional; every use checks it for null and runs inside a posted runnable, so callbacks
     * arrive on the view's thread.
     */
    private ViewListener listener;
    /**
     * The only three message codes passMsgListener forwards; each is matched to its own action
     * string in the forwarded JSON.
     */
    private static final int MSG_ACTION_060001 = 0x60001FF;
    private static final int MSG_ACTION_060002 = 0x60002FF;
    private static final int MSG_ACTION_060003 = 0x60003FF;
    /**
     * Ignores every other code. The page call is posted because pass-through messages may arrive
     * off the UI thread, and WebView methods must run on the thread that owns the view.
     */
    private IPassMsgListener passMsgListener = new IPassMsgListener() {
        @Override
        public void onPassMsg(final Integer what, final String body) {
            if (what == MSG_ACTION_060001 || what == MSG_ACTION_060002 || what == MSG_ACTION_060003) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty body becomes an empty object that only carries the
                            // action. A body that is not valid JSON throws, is logged, and nothing
                            // reaches the page.
                            JSONObject jsonObject = TextUtils.isEmpty(body) ? new JSONObject() : new JSONObject(body);
                            if (what == MSG_ACTION_060001) {
                                jsonObject.put("action", "060001ff");
                            } else if (what == MSG_ACTION_060002) {
                                jsonObject.put("action", "060002ff");
                            } else if (what == MSG_ACTION_060003) {
                                jsonObject.put("action", "060003ff");
                            }

                            // JSONObject.quote turns the JSON text into a JavaScript string
                            // literal, so the page function receives a string to parse rather than
                            // an object; {"a":1} arrives as "{\"a\":1}".
                            evaluateJavascript("transferAIAgentIM(" + JSONObject.quote(jsonObject.toString()) + ")", null);
                            LePlayLog.i(TAG, "onPassMsg,jsonBody: " + jsonObject);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
            }
        }
    };
    /**
     * Installed by showView. onStart reports CASTING, while onError and onStop both report
     * NOT_CASTING, and onLoading sends nothing.
     */
    private INewPlayerListener playerListener = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            LePlayLog.i(TAG, "onStart");
            post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("castStatus", "CASTING");
                        // Sent as a javascript: URL with the JSON in single quotes, e.g.
                        // castStatusChanged('{"castStatus":"CASTING"}'), rather than through
                        // evaluateJavascript.
                        loadUrl("javascript:castStatusChanged('" + jsonObject + "')");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onError(CastBean castBean, int i, int i1) {
            LePlayLog.i(TAG, "onError");
            post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("castStatus", "NOT_CASTING");
                        loadUrl("javascript:castStatusChanged('" + jsonObject + "')");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onLoading(CastBean castBean) {
        }

        @Override
        public void onStop(CastBean castBean) {
            LePlayLog.i(TAG, "onStop");
            post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("castStatus", "NOT_CASTING");
                        loadUrl("javascript:castStatusChanged('" + jsonObject + "')");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }
    };

    /**
     * Unlike the AttributeSet constructor, this one does not call initWebSettings, so no
     * JavaScript setting, bridge or clients are applied on this path.
     */
    public AIWebView(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * The context is stored before initWebSettings because that method reads it to build the
     * database path.
     */
    public AIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initWebSettings();
    }

    /**
     * Registers this view for connection callbacks, installs playerListener as the SDK player
     * listener, and adds passMsgListener; from here native events start flowing to the page.
     */
    public void showView() {
        LePlayLog.i(TAG, "showView");
        ObserverManager.getInstance().add(this);
        SDKManager.getInstance().setPlayerListener(playerListener);
        //监听Lelink数据
        PassMsgManager.Companion.getInstance().addPassMsgListener(passMsgListener);
    }

    /**
     * Undoes exactly the three registrations made by showView; the loaded page itself stays in
     * place.
     */
    public void hideView() {
        LePlayLog.i(TAG, "hideView");
        ObserverManager.getInstance().remove(this);
        SDKManager.getInstance().removeListener(playerListener);
        PassMsgManager.Companion.getInstance().removePassMsgListener(passMsgListener);
    }

    /**
     * Later navigations away from the assistant host are sent to an external viewer by
     * openOtherSite.
     */
    public void loadAiUrl(String url) {
        LePlayLog.i(TAG, "loadAiUrl,url: " + url);
        loadUrl(url);
    }

    /**
     * Posted so it can be called from the bridge thread. The page always gets pageStatus false,
     * e.g. didAIAssistantPageChanged('{"pageStatus":false}'). onAssistantClosed fires only when
     * isCloseAIView is true, so jumpToGuideView can reset the page while keeping the view.
     */
    public void closeAIAssistant(final boolean isCloseAIView) {
        LePlayLog.i(TAG, "closeAIAssistant,isCloseAIView: " + isCloseAIView);
        post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // If put threw, the catch only logs and the page is still called with whatever
                    // the object holds.
                    jsonObject.put("pageStatus", false);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                loadUrl("javascript:didAIAssistantPageChanged('" + jsonObject + "')");
                if (isCloseAIView && listener != null) {
                    listener.onAssistantClosed();
                }
            }
        });
    }

    /**
     * Counterpart of closeAIAssistant with pageStatus true and no listener call;
     * webPageFirstLoaded triggers it once the page reports its first load.
     */
    public void openAIAssistant() {
        LePlayLog.i(TAG, "openAIAssistant");
        post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pageStatus", true);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                loadUrl("javascript:didAIAssistantPageChanged('" + jsonObject + "')");
            }
        });
    }

    /**
     * Samples the network on the view's thread and pushes it to networkStatusChanged as a quoted
     * JSON string.
     */
    public void notifyNetStatus() {
        LePlayLog.i(TAG, "notifyNetStatus");
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParam = new JSONObject();
                    int networkCode = NetWorkUtils.getNetWorkType(Utils.getContext());
                    String networkStatus = "";
                    // Code 1 gives WIFI, codes -1 and 5 leave the status empty, and any other
                    // code, e.g. 2, gives MOBILE.
                    if (networkCode == 1) {
                        networkStatus = "WIFI";
                    } else if (networkCode == -1 || networkCode == 5) {
                        // 无网络或未知网络，状态保持为空
                    } else {
                        networkStatus = "MOBILE";
                    }
                    jsonParam.put("networkStatus", networkStatus);
                    // Only MOBILE selects the mobile label. Both WIFI and the empty status ask for
                    // the connected SSID, so connWifiName may be filled even when networkStatus is
                    // empty.
                    jsonParam.put("connWifiName", resolveNetworkLabel("MOBILE".equalsIgnoreCase(networkStatus)));
                    LePlayLog.i(TAG, "notifyNetStatus,jsonParam: " + jsonParam.toString());
                    evaluateJavascript("networkStatusChanged(" + JSONObject.quote(jsonParam.toString()) + ")", null);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Only logged; a successful connection is not pushed to the page from here.
     */
    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
        LePlayLog.i(TAG, "onConnect");
    }

    /**
     * Runs on the view's thread and reports either CONNECTEDFAIL or DISCONNECTED to
     * connectionStatusChanged.
     */
    @Override
    public void onDisConnect(final LelinkServiceInfo lelinkServiceInfo, final int what, final int extra) {
        LePlayLog.i(TAG, "onDisConnect,what: " + what + " extra: " + extra);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParam = new JSONObject();
                    // CONNECTEDFAIL needs what 212010 with extra outside 212021, -1 and 212013 to
                    // 212017. For example, what 212010 with extra 212018 gives CONNECTEDFAIL,
                    // extra 212015 gives DISCONNECTED, and any other what gives DISCONNECTED.
                    if (what == 212010 && extra != 212021 && extra != -1 && (extra < 212013 || extra > 212017)) {
                        jsonParam.put("connectionStatus", "CONNECTEDFAIL");
                    } else {
                        jsonParam.put("connectionStatus", "DISCONNECTED");
                    }
                    // With a null device the JSON carries only connectionStatus.
                    if (lelinkServiceInfo != null) {
                        jsonParam.put("deviceName", lelinkServiceInfo.getName());
                        jsonParam.put("deviceUid", lelinkServiceInfo.getUid());
                    }
                    evaluateJavascript("connectionStatusChanged(" + JSONObject.quote(jsonParam.toString()) + ")", null);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @Override
    public void beforeConnect(LelinkServiceInfo lelinkServiceInfo) {
        // Delegates to ConnectCallbacks.connectService with this view and the target device; this
        // class adds no logic of its own here.
        ConnectCallbacks.connectService(this, lelinkServiceInfo);
    }

    // webView通用配置
    private void initWebSettings() {
        //全部页面加圆角
        GradientDrawable bgShape = new GradientDrawable();
        // The radii array holds x and y pairs for top-left, top-right, bottom-right and
        // bottom-left, so 32,32,32,32,0,0,0,0 rounds only the two top corners.
        bgShape.setShape(GradientDrawable.RECTANGLE);
        bgShape.setCornerRadii(new float[]{32, 32, 32, 32, 0, 0, 0, 0});
        bgShape.setColor(Color.WHITE);
        setBackground(bgShape);
        // Drawing is done in software for the whole view.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        setBackgroundColor(Color.TRANSPARENT);


        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);//放开插件
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持Zoom
        settings.setSupportZoom(true);
        //设置是否支持手势进行缩放
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置宽阔视图，当display设置为宽时候，会设置一个宽阔的viewport
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);//参数保存

        // The database directory sits under the app's private files directory, which is why the
        // context must already be set.
        String dir = context.getFilesDir().getAbsolutePath() + "/" + "webviewcachedir";

        settings.setDatabasePath(dir);
        settings.setDefaultTextEncodingName("utf-8");
        // This later call wins over the setUseWideViewPort(true) above, so the wide viewport ends
        // up disabled.
        settings.setUseWideViewPort(false);
        //绑定JS，让客户端提供JAVA实例供JS代码访问
        this.addJavascriptInterface(new JsBridge(), "JavaScriptHandler");

        //不允许https页面加载http资源
        int currentapiVersion = Build.VERSION.SDK_INT;
        //设置加载图片
        settings.setLoadsImagesAutomatically(true);
        // The check is strict, so API 21 itself keeps its default mixed-content mode, and only 22
        // and above block http content on https pages.
        if (currentapiVersion > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        this.getSettings().setBlockNetworkImage(false);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，不给滚动条留出空间，滚动条覆盖在网页上
        this.setHorizontalScrollbarOverlay(true);//水平滚动条是否覆盖
        this.setHorizontalScrollBarEnabled(true);//水平滚动条是否显示
        this.requestFocus();
        // 重写webviewclient的相关方法,让助手站点的网页在当前界面的webview中加载，其他站点交给浏览器打开，不带JS桥。
        this.setWebViewClient(new WebViewClient() {
            // Used on platforms that call the String overload. Returning openOtherSite's result
            // means assistant-host and non-http URLs load in this view, and other sites go to an
            // external viewer.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LePlayLog.i(TAG, "shouldOverrideUrlLoading");
                return openOtherSite(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LePlayLog.i(TAG, "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LePlayLog.i(TAG, "onPageFinished");
                // Fires for every finished page, including later same-view navigations.
                pageLoaded = true;
            }

            // The default WebViewClient handling cancels the load on an SSL error, so such pages
            // do not display.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only logged; the page is not told about load errors.
                LePlayLog.i(TAG, "onReceivedError,error: " + error);
            }

            // Other http or https hosts leave through openOtherSite. An https URL on the assistant
            // host is loaded explicitly and consumed. Anything else, such as http on the assistant
            // host or a non-http scheme, returns false so the view handles it itself.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LePlayLog.i(TAG, "shouldOverrideUrlLoading,url: " + url);
                if (openOtherSite(url)) {
                    return true;
                }
                if (url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        if (currentapiVersion > 21) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        this.setWebChromeClient(new WebChromeClient() {
            //请求麦克风权限回调接口
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Grants only microphone capture out of whatever the page requests.
                LePlayLog.i(TAG, "onPermissionRequest");
                if (request == null) {
                    LePlayLog.w(TAG, "onPermissionRequest,value is invalid");
                    return;
                }

                // Each requested resource is compared ignoring case; any other type, e.g. video
                // capture, is dropped from the grant.
                String[] resources = request.getResources();
                List<String> grantedResources = new ArrayList<String>();
                if (resources != null) {
                    for (String permission : resources) {
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equalsIgnoreCase(permission)) {
                            grantedResources.add(permission);
                        }
                    }
                }
                // The grant or denial always happens before the runtime permission check below, so
                // the outcome for the page does not wait for the user's answer.
                if (grantedResources.isEmpty()) {
                    request.deny();
                } else {
                    request.grant(grantedResources.toArray(new String[0]));
                }
                // For each matching audio entry, the app-level RECORD_AUDIO permission is also
                // requested with request code 1, using the context cast to Activity.
                if (resources != null) {
                    for (String permission : resources) {
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equalsIgnoreCase(permission)) {
                            LePlayLog.i(TAG, "onPermissionRequest,request permission");
                            PermissionChecker.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                // Progress and title callbacks below are logged only and do not touch pageLoaded.
                LePlayLog.i(TAG, "onProgressChanged,newProgress: " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LePlayLog.i(TAG, "onReceivedTitle,title: " + title);
            }
        });
    }

    // 助手站点之外的网页交给浏览器打开
    private boolean openOtherSite(String url) {
        // Returns false, keeping the load in this view, when the URL does not start with "http" or
        // its host equals the host of AppUrl.H5_AI_URL. TextUtils.equals treats two null hosts as
        // equal.
        Uri uri = Uri.parse(url);
        if (!url.startsWith("http") || TextUtils.equals(uri.getHost(), Uri.parse(AppUrl.H5_AI_URL).getHost())) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    /**
     * For mobile networks it starts from the mobile_network string and replaces it with a fixed
     * label when the type name is exactly "4G" or "5G". For any other type name the resource
     * string stays. For non-mobile networks it returns the connected SSID.
     */
    private String resolveNetworkLabel(boolean isMobileNetwork) {
        String netName = isMobileNetwork
                ? Utils.getContext().getResources().getString(R.string.mobile_network)
                : NetWorkUtils.getConnectedSSID(Utils.getContext());
        if (isMobileNetwork) {
            String typeName = NetWorkUtils.getNetWorkTypeName(Utils.getContext());
            if (typeName.equals("4G")) {
                netName = "手机网络-4G";
            } else if (typeName.equals("5G")) {
                netName = "手机网络-5G";
            }
        }
        return netName;
    }

    private class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void disconnectDevice(final String json) {
            LePlayLog.i(TAG, "disconnectDevice");
            SDKManager.getInstance().disConnect();
        }

        @JavascriptInterface
        public void closeDevicesListView(String json) {
            LePlayLog.i(TAG, "closeAIAssistantPage");
            // closeAIAssistant posts first and the listener runnable below posts second to the
            // same queue, so onAssistantClosed runs before onDevicesListClosed.
            closeAIAssistant(true);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDevicesListClosed();
                    }
                }
            });
        }

        @JavascriptInterface
        public void stopFoundDevicesList(final String json) {
            LePlayLog.i(TAG, "stopFoundDevicesList");
            DeviceCacheManager.getInstance().stopSearch();
        }

        /**
         * Expects {"castCode":"..."}. An empty string, a missing key or invalid JSON stops here
         * without any reply to the page.
         */
        @JavascriptInterface
        public void castCodeConnectingDevice(String json) {
            LePlayLog.i(TAG, "castCodeConnectingDevice,json: " + json);
            if (TextUtils.isEmpty(json)) {
                LePlayLog.w(TAG, "castCodeConnectingDevice,value is invalid");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                String castCode = jsonObject.optString("castCode");
                if (TextUtils.isEmpty(castCode)) {
                    LePlayLog.i(TAG, "castCodeConnectingDevice,value is invalid 2");
                    return;
                }

                // The SDK resolves the code to a device asynchronously. A null result is only
                // logged, and a resolved device is connected with the same second argument as
                // connectingDevice.
                SDKManager.getInstance().castByPinCode(castCode, new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int errorCode, LelinkServiceInfo lelinkServiceInfo) {
                        super.onParseResult(errorCode, lelinkServiceInfo);
                        if (lelinkServiceInfo == null) {
                            LePlayLog.i(TAG, "castCodeConnectingDevice,onParseResult,value is invalid");
                            return;
                        }

                        SDKManager.getInstance().connect(lelinkServiceInfo, 1001);
                    }
                });
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @JavascriptInterface
        public void screenMirroring(final String json) {
            LePlayLog.i(TAG, "screenMirroring");
            // Posted to the view's thread; the JSON argument is ignored.
            post(new Runnable() {
                @Override
                public void run() {
                    SDKManager.getInstance().startMirror(false);
                }
            });
        }

        /**
         * Expects deviceUid and optionally deviceName. If the uid lookup returns null, deviceName
         * from the same JSON is tried. The result is passed to connect even when both lookups
         * return null.
         */
        @JavascriptInterface
        public void connectingDevice(String json) {
            LePlayLog.i(TAG, "connectingDevice,json: " + json);
            if (TextUtils.isEmpty(json)) {
                LePlayLog.i(TAG, "connectingDevice,value is invalid 1");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                String deviceUid = jsonObject.optString("deviceUid");
                if (TextUtils.isEmpty(deviceUid)) {
                    LePlayLog.i(TAG, "connectingDevice,value is invalid 2");
                    return;
                }

                LelinkServiceInfo lelinkServiceInfo = DeviceCacheManager.getInstance().getLelinkServiceInfoByUid(deviceUid);
                if (lelinkServiceInfo == null) {
                    String deviceName = jsonObject.optString("deviceName");
                    lelinkServiceInfo = DeviceCacheManager.getInstance().getLelinkServiceInfoByName(deviceName);
                }
                SDKManager.getInstance().connect(lelinkServiceInfo, 1001);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @JavascriptInterface
        public void jumpToGuideView(String json) {
            if (TextUtils.isEmpty(json)) {
                LePlayLog.i(TAG, "jumpToGuideView,value is invalid");
                return;
            }

            try {
                closeAIAssistant(false);
                JSONObject jsonObject = new JSONObject(json);
                String guideUrl = jsonObject.optString("guideUrl");
                LePlayLog.i(TAG, "jumpToGuideView,url: " + guideUrl);

                Bundle bundle = new Bundle();
                bundle.putString("h5url", guideUrl);
                ARouterUtils.navigation("/app/HelpH5Activity", bundle);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @JavascriptInterface
        public void closeAIAssistantPage(String json) {
            LePlayLog.i(TAG, "closeAIAssistantPage");
            // Same close as closeDevicesListView but without onDevicesListClosed.
            closeAIAssistant(true);
        }

        @JavascriptInterface
        public void userInfoAndStatus(final String json) {
            LePlayLog.i(TAG, "userInfoAndStatus");
            final JSONObject jsonParam = new JSONObject();
            int networkCode = NetWorkUtils.getNetWorkType(Utils.getContext());
            String networkStatus = "";
            if (networkCode == 1) {
                networkStatus = "WIFI";
            } else if (networkCode == -1 || networkCode == 5) {
                // 无网络或未知网络，状态保持为空
            } else {
                networkStatus = "MOBILE";
            }

            // A failing put stops filling the object, but the partial object is still sent.
            try {
                jsonParam.put("networkStatus", networkStatus);
                jsonParam.put("connWifiName", resolveNetworkLabel("MOBILE".equalsIgnoreCase(networkStatus)));
                jsonParam.put("connDeviceName", SDKManager.getInstance().getConnectedName());
                jsonParam.put("castStatus", SDKManager.getInstance().isCastScreening(TAG) ? "CASTING" : "NOT_CASTING");
                jsonParam.put("userId", SpUtils.getString("user_id", ""));
                jsonParam.put("userName", SpUtils.getString("nick_name", ""));
                jsonParam.put("uid", AppSession.getInstance().getUid());
                // buildDeviceArray returns null for an empty device list, and putting null removes
                // the key, so the page then sees no deviceList at all.
                jsonParam.put("deviceList", buildDeviceArray());
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }

            post(new Runnable() {
                @Override
                public void run() {
                    LePlayLog.i(TAG, "userInfoAndStatus,jsonParam: " + jsonParam);
                    evaluateJavascript("userInfoAndStatus(" + JSONObject.quote(jsonParam.toString()) + ")", null);
                }
            });
        }

        @JavascriptInterface
        public void requiresConnectionWIFI(String json) {
            LePlayLog.i(TAG, "requiresConnectionWIFI");
            // Posted so the system Wi-Fi settings screen is started from the view's thread; the
            // JSON argument is ignored.
            post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    context.startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void foundDevicesList(final String json) {
            LePlayLog.i(TAG, "foundDevicesList,json: " + json);
            DeviceCacheManager.getInstance().startSearch();
            if (TextUtils.isEmpty(json)) {
                LePlayLog.i(TAG, "foundDevicesList,value is invalid");
                return;
            }


            // The reply delay is in seconds, defaulting to 2. For example, {"timeInterval":5}
            // replies after 5000 ms, and a missing, zero or negative value, or JSON that fails to
            // parse, falls back to 2000 ms.
            int timeInterval = 2;
            try {
                JSONObject jsonObject = new JSONObject(json);
                timeInterval = jsonObject.optInt("timeInterval");
                if (timeInterval <= 0) {
                    timeInterval = 2;
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = buildDeviceArray();
                    // With no devices the page still gets a reply, an empty object "{}" without
                    // deviceList.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        LePlayLog.i(TAG, "foundDevicesList,result is null");
                    } else {
                        LePlayLog.i(TAG, "foundDevicesList,list size: " + jsonArray.length());
                        try {
                            jsonObject.put("deviceList", jsonArray);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    evaluateJavascript("foundDevicesList(" + JSONObject.quote(jsonObject.toString()) + ")", null);
                }
            }, timeInterval * 1000L);
        }

        @JavascriptInterface
        public void h5PageBurialPoints(String json) {
            LePlayLog.i(TAG, "h5PageBurialPoints,json: " + json);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String pid = jsonObject.optString("pid");
                String st = jsonObject.optString("st");
                String pageSourceId = jsonObject.optString("page_source_id");
                JSONArray extArray = jsonObject.optJSONArray("page_ext_data");
                DataReportBaseHelper.Companion.getInstance().pageViewAIEvent(st, pid, pageSourceId, extArray == null ? "" : extArray.toString());
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @JavascriptInterface
        public void webPageFirstLoaded(String json) {
            LePlayLog.i(TAG, "webPageFirstLoaded");
            openAIAssistant();
            userInfoAndStatus("");
        }

        /**
         * Returns null for a null or empty SDK list; otherwise one {deviceUid, deviceName} entry
         * per device. A device without a uid gets the MD5 of its name as deviceUid. An exception
         * mid-loop is logged and the entries built so far are returned.
         */
        private JSONArray buildDeviceArray() {
            List<LelinkServiceInfo> list = SDKManager.getInstance().getLelinkServiceInfos();
            JSONObject jsonObject = new JSONObject();
            if (list == null || list.size() == 0) {
                LePlayLog.i(TAG, "foundDevicesList,result is null");
                return null;
            }

            LePlayLog.i(TAG, "foundDevicesList,list size: " + list.size());
            JSONArray jsonArray = new JSONArray();
            try {
                for (LelinkServiceInfo lelinkServiceInfo : list) {
                    JSONObject item = new JSONObject();
                    if (TextUtils.isEmpty(lelinkServiceInfo.getUid())) {
                        item.put("deviceUid", MD5Utils.MD5(lelinkServiceInfo.getName()));
                    } else {
                        item.put("deviceUid", lelinkServiceInfo.getUid());
                    }
                    item.put("deviceName", lelinkServiceInfo.getName());
                    jsonArray.put(item);
                }
                jsonObject.put("deviceList", jsonArray);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }

            return jsonArray;
        }
    }

    /**
     * Both callbacks are invoked from posted runnables, so they run on the view's thread:
     * onAssistantClosed from closeAIAssistant(true), and onDevicesListClosed only from the page's
     * closeDevicesListView call.
     */
    public interface ViewListener {
        void onAssistantClosed();

        void onDevicesListClosed();
    }
}
