/*
 * Shows the policy web page from AppUrl.POLICY_URL in a WebView, with a title bar, a back button
 * and a no-network panel. The base class drives the order of steps. initView finds the views,
 * decides whether the WebView or the offline panel is visible, and reads the app version code.
 * setListener wires back navigation, and initData configures the WebView and starts the load. Back
 * presses walk the WebView history first and close the screen only when there is no page to go
 * back to. onDestroy blanks, detaches and destroys the WebView before the activity itself is torn
 * down.
 */
package com.hpplay.happycast.activitys;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.happycast.R;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.happycast.model.interfaces.NetstateWarningJavascriptInterface;
import com.hpplay.sdk.source.browse.api.AdInfo;

import java.util.ArrayList;

public class PolicyActivity extends BaseActivity{

    private static final String TAG = "PolicyActivity";

    //展示H5页面
    private WebView mHelpCenterWv = null;
    private ImageButton mBackIb = null;
    //历史所加载得url集合
    private ArrayList<String> loadHistoryUrls = new ArrayList<>();
    private TextView mTitleTv = null;
    private LinearLayout mNetWorkLl = null;
    private NetstateWarningJavascriptInterface mWebInterface = null;

    private AdInfo adInfo;
    /**
     * Compared with 1 in onPageFinished; only then is a pushDeviceInfo call run in the page. The
     * call carries a query-style string of version code, model and OS release. The field starts at
     * -1.
     */
    private int mType = -1;
    /**
     * Filled from the package info in initView. It stays -1 if that lookup throws, and that value
     * is what the device-info string would then carry.
     */
    private int mVersionCode = -1;
    /**
     * Device model, read once when the activity object is constructed, for the device-info string.
     */
    private String mDeviceName = android.os.Build.MODEL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ads_detail;
    }

    @Override
    protected void initView() {
        //返回键
        mBackIb = $(R.id.back_ib);
        //标题
        mTitleTv = $(R.id.title_tv);
        //展示H5
        mHelpCenterWv = $(R.id.h5_wv);
        //断网布局
        mNetWorkLl = $(R.id.no_network_ll);

        //判断网络状态
        try {
            // Visibility is decided once, while the views are built. Nothing in this class
            // switches between the WebView and the offline panel again if connectivity changes
            // later.
            if (!NetWorkUtils.isAvailable(this)) {
                //无网络
                mHelpCenterWv.setVisibility(View.GONE);
                mNetWorkLl.setVisibility(View.VISIBLE);
            } else {
                //有网络
                mHelpCenterWv.setVisibility(View.VISIBLE);
                mNetWorkLl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        //获取版本信息
        try {
            PackageManager packageManager = getPackageManager();
            // versionCode is read from the returned PackageInfo. If the package lookup or anything
            // else throws, the failure is only logged and mVersionCode keeps -1.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            mVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    @Override
    protected void setListener() {
        //返回键
        mBackIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With history, the button steps back one page; without it, the activity
                    // finishes. After onDestroy has nulled the field, a click does nothing.
                    if (mHelpCenterWv != null) {
                        if (mHelpCenterWv.canGoBack()) {
                            mHelpCenterWv.goBack();
                        } else {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        // Listener on the WebView itself. On a BACK key down, it drops the newest entry of
        // loadHistoryUrls and reloads the entry before it. It consumes the event only when the
        // WebView can go back and the list holds at least two URLs. For example, with [A, B] it
        // removes B, loads A and returns true. In every other case it returns false, so the key
        // reaches the activity's onKeyDown.
        mHelpCenterWv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (mHelpCenterWv.canGoBack() && loadHistoryUrls.size() > 1) {
                                // remove(Object) drops the first entry equal to the last URL. With
                                // a duplicate such as [A, B, A], index 0 goes and [B, A] remains,
                                // so A is loaded next.
                                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                                mHelpCenterWv.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                                return true;
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        String url = AppUrl.POLICY_URL;
        mTitleTv.setText(getResources().getString(R.string.policy_text));
        mWebInterface = new NetstateWarningJavascriptInterface(this);
        mHelpCenterWv.loadUrl(url);
        // #00000000 is fully transparent ARGB, so the layout behind the WebView shows through
        // until the page paints.
        mHelpCenterWv.setBackgroundColor(Color.parseColor("#00000000"));
        mHelpCenterWv.getSettings().setJavaScriptEnabled(true);

        WebSettings setting = mHelpCenterWv.getSettings();
        //支持js
        setting.setJavaScriptEnabled(true);
        // 支持插件
        setting.setPluginState(WebSettings.PluginState.ON);
        // 设置缓存模式
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许javascript调用window.open打开新窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        setting.setSupportZoom(true);
        //是否隐藏缩放按钮
        setting.setBuiltInZoomControls(false);
        //设置成可以自适应屏幕的显示方式
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持使用UseWideViewPort缓冲至概览模式且宽度自适应屏幕
        setting.setUseWideViewPort(true);
        //提高渲染得优先级
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //是否使用缓存
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 存储对象
        setting.setDomStorageEnabled(true);
        //启用数据库
        setting.setDatabaseEnabled(true);
        // getDir creates, if needed, an app-private directory whose name Android prefixes with
        // app_. The same path serves both the database storage and the application cache.
        String dir = getDir("webviewcachedir", MODE_PRIVATE).getAbsolutePath();
        //设置数据库缓存路径
        setting.setDatabasePath(dir);
        //设置Application Caches缓存目录
        setting.setAppCachePath(dir);
        //开启Application Caches功能
        setting.setAppCacheEnabled(true);
        //是否自动加载图片
        int currentApiVersion = Build.VERSION.SDK_INT;
        // From API 19 up, images load immediately. Below 19 they are held back and switched on in
        // onPageFinished, so the text can render first on older devices.
        if (currentApiVersion >= 19) {
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }
        //滚动条样式
        mHelpCenterWv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mHelpCenterWv.setHorizontalScrollbarOverlay(true);
        mHelpCenterWv.setHorizontalScrollBarEnabled(true);
        // The bridge object becomes visible to page scripts as window.JavaScriptHandler.
        mHelpCenterWv.addJavascriptInterface(mWebInterface, "JavaScriptHandler");
        mHelpCenterWv.requestFocus();
        mHelpCenterWv.getSettings().setDefaultTextEncodingName("utf-8");
        // This call comes after the earlier setUseWideViewPort(true), so the setting that finally
        // applies is false.
        mHelpCenterWv.getSettings().setUseWideViewPort(false);
        mHelpCenterWv.setWebChromeClient(new MyWebClient());
        // shouldOverrideUrlLoading returns false, so every link the page follows loads inside this
        // WebView rather than being handed to another app.
        mHelpCenterWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After the default handling, this turns image loading on if it was held back and
                // may push device info. It then runs a script that calls play() on every video
                // element in the page. Any exception is logged and the page stays as loaded.
                super.onPageFinished(view, url);
                try {
                    //页面加载完成后再加载图片
                    if (!view.getSettings().getLoadsImagesAutomatically()) {
                        view.getSettings().setLoadsImagesAutomatically(true);
                    }
                    //网页加载完成后传入设备信息
                    if (mType == 1) {
                        //告知H5版本号、手机型号、系统版本号
                        mHelpCenterWv.loadUrl(String.format("javascript:pushDeviceInfo('phone_type=0&version_code="
                                + mVersionCode + "&phone_model=" + mDeviceName + "&system_Version=" + android.os.Build.VERSION.RELEASE + "')"));
                    }
                    //让网页自动播放
                    view.loadUrl("javascript:(function() { " +
                            "var videos = document.getElementsByTagName('video'); " +
                            "for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Page dialogs are answered without showing any UI. alert is confirmed, and confirm is
     * cancelled, so a page's confirm() returns false. Returning true tells the WebView the dialog
     * was handled.
     */
    class MyWebClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }


    }

    /**
     * Reached for BACK when the WebView's key listener returned false or the WebView lacked focus.
     * With history, it goes back one page and consumes the key; otherwise the base class handles
     * the key.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键按下，并且有历史记录
        if (keyCode == KeyEvent.KEYCODE_BACK && mHelpCenterWv != null) {
            if (mHelpCenterWv.canGoBack()) {
                //返回上个页面
                try {
                    mHelpCenterWv.goBack();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        try {
            if (mHelpCenterWv != null) {
                // The page is replaced with empty HTML and the history is cleared, then the view
                // is detached from its parent and destroyed. Nulling the field afterwards makes
                // the back-button handler do nothing.
                mHelpCenterWv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mHelpCenterWv.clearHistory();
                ((ViewGroup) mHelpCenterWv.getParent()).removeView(mHelpCenterWv);
                mHelpCenterWv.destroy();
                mHelpCenterWv = null;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
