/*
 * Shows a web home page in a WebView and connects it to native screens and to game launching.
 * onViewCreated configures and loads the page, adds a child TVShowControlFragment and registers
 * three broadcast receivers, which onDestroy unregisters. When a load finishes in LOAD_DEFAULT
 * mode, onPageFinished sets isWebLoadFinish and pushes installed-game ids into the page, and
 * filterAppIds later resends them only when they change. Game taps from the page go through
 * handleOpenApp, which either launches the game at once or starts mirroring and sets
 * isStartFindDevice so that onResume can act once.
 */
package com.hpplay.happycast.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.HomePageWebViewActivity;
import com.hpplay.happycast.InstalledAppActivity;
import com.hpplay.happycast.MainActivity;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.NetstateWarningActivity;
import com.hpplay.happycast.OtherWebViewActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.WebViewHistoryActivity;
import com.hpplay.happycast.bean.WebViewItemBean;
import com.hpplay.happycast.sqlite.DownApksDBHelperManager;
import com.hpplay.happycast.util.AppStaticData;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.happycast.util.MirrorUtils;
import com.hpplay.waterrabbit.helper.SystemHelper;

public class MainH5PageFragment extends BaseFragment {
    /**
     * Values for the "webview_page_type" extra: 1 goes with searchUrlAction's
     * HomePageWebViewActivity, 2 with OtherWebViewActivity.
     */
    public static final int WEBVIEW_PAGE_TYPE_HOME_PAGE = 1;
    public static final int WEBVIEW_PAGE_TYPE_OTHER_PAGE = 2;
    private WebView mWebView;
    /**
     * Holds the last hidden value from onHiddenChanged, so true means hidden; the warning icon is
     * only shown from the alarm receiver or showNetAlert while this is false.
     */
    private boolean isVisibility = false;
    /**
     * Set only after a page finishes in LOAD_DEFAULT mode; it gates filterAppIds and stops the
     * network receiver from reloading again.
     */
    private boolean isWebLoadFinish = false;
    /**
     * Set when a game tap had to start mirroring first; onResume clears it, and so does
     * onActivityResult once a game is opened.
     */
    private boolean isStartFindDevice = false;
    private String mClickGameId;
    private TVShowControlFragment mTVShowControlFragment;
    /**
     * Last id string sent to the page, compared in filterAppIds so the same ids are not pushed
     * twice.
     */
    private String mPreGameIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_h5_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        mTVShowControlFragment = new TVShowControlFragment();
        getChildFragmentManager().beginTransaction().add(R.id.f_container, mTVShowControlFragment).commit();
        // Each of the three receivers registered here is unregistered in onDestroy, so any
        // receiver added or removed must change in both places.
        ContextCompat.registerReceiver(getActivity(), mNetAlarmReceiver, new IntentFilter("com.hpplay.revers.link.net.state.detected"), ContextCompat.RECEIVER_EXPORTED);
        getActivity().registerReceiver(mNetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        ContextCompat.registerReceiver(getActivity(), mConnectReceiver, new IntentFilter("com.hpplay.link.connected"), ContextCompat.RECEIVER_EXPORTED);
    }

    private void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.id_layout_main_fragment_h5_webview_container);
        // Casts the host to MainActivity, so this fragment only works inside that activity.
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.VISIBLE);
        }
        WebSettings localWebSettings = mWebView.getSettings();

        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置cache
        localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        localWebSettings.setSupportZoom(true);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Offline, the page is read from cache only; this mode also decides later whether
        // onPageFinished counts the load as finished.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        //enable DOM storage API
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setDatabaseEnabled(true);
        String dir = getActivity().getDir("webviewcachedir", Context.MODE_PRIVATE).getAbsolutePath();

        //设置数据库路径
        localWebSettings.setDatabasePath(dir);
        //设置应用缓存路径
        localWebSettings.setAppCachePath(dir);
        //启动缓存功能
        localWebSettings.setAppCacheEnabled(true);
        // Below KITKAT images start off and onPageFinished turns them on after the first load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            localWebSettings.setLoadsImagesAutomatically(true);
        } else {
            localWebSettings.setLoadsImagesAutomatically(false);
        }
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.requestFocus();
        // The page calls HomePageJavascriptInterface methods through the name JavaScriptHandler;
        // WebView runs such calls on a background thread, not the UI thread.
        mWebView.addJavascriptInterface(new HomePageJavascriptInterface(), "JavaScriptHandler");
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true for every URL means link taps do not navigate this WebView; other
            // pages open in separate activities through the JS interface.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                // A cache-only load leaves isWebLoadFinish false, so mNetReceiver can still reload
                // from the network when a connection appears.
                if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                    isWebLoadFinish = true;
                    // Remembering the sent ids in mPreGameIds lets filterAppIds skip an identical
                    // later push.
                    String preIdStr = DownApksDBHelperManager.getInstance().getInstalledApkIds(getActivity());
                    if (!TextUtils.isEmpty(preIdStr)) {
                        mPreGameIds = preIdStr;
                        view.loadUrl("javascript:ocCallJsAllSelfGame('" + preIdStr + "')");
                    }
                }
                    // The channel of the stored cast device is pushed after every finished load,
                    // whatever the cache mode.
                    CastDevice happyCast = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
                    if (happyCast != null) {
                        String channel = happyCast.getChannel();
                        if (!TextUtils.isEmpty(channel)) {
                            view.loadUrl("javascript:ocCallJsHtmlChannelRefresh('" + channel + "')");
                        }
                    }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.loadUrl("https://api.screencast.example/h5/1.3/index.html");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 comes from the history list opened by quickUrlAction; result 100 carries the
        // chosen "click_item", which opens in OtherWebViewActivity.
        if (requestCode == 99 && resultCode == 100) {
            Intent intent = new Intent(getActivity(), OtherWebViewActivity.class);
            WebViewItemBean clickWebViewItemBean = data.getParcelableExtra("click_item");
            intent.putExtra("title", clickWebViewItemBean.getTitle());
            intent.putExtra("url", clickWebViewItemBean.getUrl());
            intent.putExtra("webview_page_type", WEBVIEW_PAGE_TYPE_OTHER_PAGE);
            startActivity(intent);
        }

        // On RESULT_OK for code 1, and only if a cast device is present, the game tapped last
        // (mClickGameId) is opened.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (LeBoRemoteUtil.getInstance().getHappyCast() != null) {
                openApp(mClickGameId);
                isStartFindDevice = false;
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibility = hidden;
        final ImageView search = ((MainActivity) getActivity()).getMainSearchIV();
        // The top-bar icon mirrors the global alarm flag; tapping it opens the warning screen,
        // hides the icon and clears the flag.
        if (MyApplication.isNetAlarm) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.INVISIBLE);
        }
        search.setImageResource(R.drawable.topbar_warning_button);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NetstateWarningActivity.class));
                search.setVisibility(View.INVISIBLE);
                MyApplication.isNetAlarm = false;
            }
        });

        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.VISIBLE);
        }
        // Coming back into view resyncs the installed-game ids with the page.
        if (!hidden) {
            filterAppIds();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            filterAppIds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showNetAlert();
        filterAppIds();
        // After a game tap started mirroring, a connected state on return starts mirroring again;
        // the flag is cleared either way, so this runs at most once per tap.
        boolean isConnected = LeBoRemoteUtil.getInstance().getLeLinConnectState();
        if (isStartFindDevice && isConnected) {
            MirrorUtils.startMirror(getActivity());
        }
        isStartFindDevice = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mNetAlarmReceiver);
        getActivity().unregisterReceiver(mNetReceiver);
        getActivity().unregisterReceiver(mConnectReceiver);
    }

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
            NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
            // Reloads only before any network load has finished, when a state is unknown or either
            // network is connected; e.g. a page shown from cache offline, then Wi-Fi reaches
            // CONNECTED, switches to LOAD_DEFAULT and reloads, and that load's onPageFinished sets
            // isWebLoadFinish.
            if (!isWebLoadFinish && (wifiState == null || mobileState == null || NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == mobileState)) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                mWebView.reload();//注意必须要在UI线程中调用

            }
        }
    };

    private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload reruns onPageFinished, which pushes the channel of the now-connected device
            // into the page.
            mWebView.reload();
        }
    };

    private BroadcastReceiver mNetAlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogCat.i("NetState", "------------NetStateAlarm----------");
            // The flag is global; while this fragment is hidden the icon is not shown here, and
            // onResume or onHiddenChanged shows it later.
            MyApplication.isNetAlarm = true;
            if (!isVisibility) {
                showNetAlert();
            }
        }
    };

    private void showNetAlert() {
        if (MyApplication.isNetAlarm && !isVisibility) {
            ImageView search = ((MainActivity) getActivity()).getMainSearchIV();
            search.setImageResource(R.drawable.topbar_warning_button);
            search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Methods the web page calls; each one starts an activity or a game launch from this fragment.
     */
    public class HomePageJavascriptInterface {
        @JavascriptInterface
        public void searchUrlAction(String baidu, String video) {
            LogCat.i("javascript", "remote javascript request>>>>" + baidu);
            LogCat.i("javascript", "remote javascript request>>>>" + video);
            Intent intent = new Intent(getActivity(), HomePageWebViewActivity.class);
            intent.putExtra("baidu", baidu);
            intent.putExtra("video", video);
            intent.putExtra("webview_page_type", WEBVIEW_PAGE_TYPE_HOME_PAGE);
            startActivity(intent);
        }

        @JavascriptInterface
        public void quickUrlAction(String id, String title, String url) {
            LogCat.i("javascript", "remote javascript request>>>>" + id);
            LogCat.i("javascript", "remote javascript request>>>>" + title);
            LogCat.i("javascript", "remote javascript request>>>>" + url);
            // A non-numeric id makes Integer.valueOf throw NumberFormatException; id 13 opens the
            // local history list for result code 99, and any other id opens its url directly.
            int parseInt = Integer.valueOf(id);
            if (parseInt == 13) {
                Intent intent = new Intent(getActivity(), WebViewHistoryActivity.class);
                intent.putExtra("tablename", "localwebhistory_baidu");
                startActivityForResult(intent, 99);
            } else {
                Intent intent = new Intent(getActivity(), OtherWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("webview_page_type", WEBVIEW_PAGE_TYPE_OTHER_PAGE);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void gameCellClick(String gameId) {
            // Taps on a game cell and on its cast button both take the same launch path.
            handleOpenApp(gameId);
        }

        @JavascriptInterface
        public void gameCastClick(String gameId) {
            handleOpenApp(gameId);
        }

        @JavascriptInterface
        public void selfAllGame() {
            Intent intent = new Intent(getActivity(), InstalledAppActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Does nothing until a network load has finished; an empty id list sends an empty string and
     * clears mPreGameIds, while a non-empty one is sent only when it differs from the last, e.g.
     * last "A" and now "A" sends nothing, now "B" sends "B".
     */
    public void filterAppIds() {
        if (isWebLoadFinish) {
            String appIds = DownApksDBHelperManager.getInstance().getInstalledApkIds(getActivity());
            if (TextUtils.isEmpty(appIds)) {
                mPreGameIds = "";
                mWebView.loadUrl("javascript:ocCallJsTvPushNewAddGameId('')");
            } else if (!TextUtils.isEmpty(appIds) && (TextUtils.isEmpty(mPreGameIds) || !TextUtils.equals(appIds, mPreGameIds))) {
                mPreGameIds = appIds;
                mWebView.loadUrl("javascript:ocCallJsTvPushNewAddGameId('" + appIds + "')");
            }
        }
    }

    private void handleOpenApp(String gameId) {
        // Kept so onActivityResult can open the same game after a device is found.
        mClickGameId = gameId;
            if (AppStaticData.isMirrorOpen) {
                openApp(gameId);
            } else {
                // Mirroring is off, so mirroring is started instead of the game, and
                // isStartFindDevice lets onResume start it again once a connection exists.
                MirrorUtils.startMirror(getActivity());
                isStartFindDevice = true;
            }
    }

    private void openApp(String gameId) {
        // An empty id or an id with no stored package name launches nothing.
        if (!TextUtils.isEmpty(gameId)) {
            String packageName = DownApksDBHelperManager.getInstance().queryGamePackageName(gameId);
            if (!TextUtils.isEmpty(packageName)) {
                SystemHelper.INSTANCE.openApp(getActivity(), packageName);
            }
        }
    }

}
