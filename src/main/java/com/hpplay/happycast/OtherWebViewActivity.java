/*
 * Runs a browsing screen that puts a WebViewFragment and, on demand, a SearchSuggestionFragment in
 * one container, and swaps between them with fade and visibility changes. The title bar offers
 * back, home, refresh, share, favourite and a cast-device picker. A search from the edit box or
 * from the suggestion fragment fills the "keyword" slot of one of two search templates, loads the
 * result in the web view and returns to it. Mirroring is driven by toggleMirror, onActivityResult
 * and the handler, which share AppState flags and a HappyCast held by DeviceManager. Broadcasts
 * reach actionReceiver, registered in initViews and released in onDestroy, and the receiver given
 * to setNetworkReceiver; they adjust orientation, fullscreen flags and button icons.
 */
package com.hpplay.happycast;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.happlylink.HappyCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.utils.Util;
import com.hpplay.happycast.bean.WebViewItemBean;
import com.hpplay.happycast.callback.CastListener;
import com.hpplay.happycast.callback.DataCallback;
import com.hpplay.happycast.data.WebPageStore;
import com.hpplay.happycast.dataupload.StatisticUpload;
import com.hpplay.happycast.device.dialog.ActionCallback;
import com.hpplay.happycast.device.dialog.DismissCallback;
import com.hpplay.happycast.fragment.SearchSuggestionFragment;
import com.hpplay.happycast.config.ApiConfig;
import com.hpplay.happycast.http.HttpRequestUtil;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.happycast.util.ApkInstallUtil;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.happycast.util.DeviceManager;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.util.DialogUtil;
import com.hpplay.happycast.util.LogUtil;
import com.hpplay.happycast.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Implements WebViewCallback to hear page start, page finish and container show or hide requests,
 * and SearchListener to receive queries and item picks from the suggestion fragment.
 */
public class OtherWebViewActivity extends BaseActivity implements View.OnClickListener
        , WebViewFragment.WebViewCallback, CastListener, SearchSuggestionFragment
        .SearchListener {
    /**
     * Web search template: the literal "keyword" is replaced once by the URI-encoded query, so the
     * query "cat" turns "...&word=keyword" into "...&word=cat".
     */
    public static String BAIDU_SEARCH_URL = "https://www.baidu.com/from=1019256a" +
            "/s?ms=1480057984&word=keyword";
    /**
     * Video search template, used instead of the web template whenever searchType is not 1.
     */
    public static String VIDEO_SEARCH_URL = "https://video.m.baidu" +
            ".com/platapi/search?t=1480157103&word=keyword";
    /**
     * Reset to a raw template before each replacement, so the text of an earlier query never
     * carries into the next URL.
     */
    private String currentUrl = "";
    private WebViewFragment webViewFragment;
    private SearchSuggestionFragment searchFragment;
    private ImageView previewButton, shareButton, refreshButton, clearSearchButton, homeButton,
            searchDeviceButton;
    private CheckBox favouriteCheckBox;
    private TextView titleText, webTypeText, connectTitleText, cancelSearchText;
    private EditText searchEditText;
    private View rootView, connectTitleLayout;
    private LinearLayout titleContainer, webViewContainer, searchInputContainer;
    private View fullscreenRootView;
    private int screenHeight;
    /**
     * Filled by initViews from the platform status_bar_height dimension; it stays -1 when that
     * resource is not found.
     */
    private int statusBarHeight = -1;
    /**
     * A value of 1 picks BAIDU_SEARCH_URL in both search paths; any other value picks
     * VIDEO_SEARCH_URL.
     */
    private int searchType = 1;
    /**
     * Cleared in onPageStarted and set in onPageFinished, so it tells whether the current load has
     * completed.
     */
    private boolean pageFinished = false;
    /**
     * Cleared in onCreate when the activity starts in landscape, so the forced switch to portrait
     * does not take the floating player out of fullscreen; onConfigurationChanged sets it back to
     * true after that first portrait change.
     */
    private boolean shouldRestoreOrientation = true;

    /**
     * Receives the eleven actions added in initViews and handles each by comparing it with a fixed
     * string. The connect and close branches also update isConnected, which onStart and the device
     * dialog callback read to pick the button icon.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.hpplay.happycast.connect")) {
                searchDeviceButton
                        .setImageResource(R.drawable.h5page_topbar_mirro_button_blue);
                isConnected = true;
            } else if (intent.getAction().equals("com.hpplay.link.close")) {
                searchDeviceButton.setImageResource(R.drawable
                        .h5page_topbar_mirro_button_white);
                isConnected = false;
            } else if (intent.getAction().equals("com.hpplay.happycast.floatplayermax")) {
                // Maximising the floating player only requests landscape from portrait;
                // onConfigurationChanged then applies the fullscreen flags.
                if (getResources().getConfiguration().orientation == Configuration
                        .ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if ("com.hpplay.happycast.floatplayernormal".equals(intent.getAction())) {
                // Returning the player to normal size only requests portrait from landscape, which
                // lets onConfigurationChanged clear fullscreen.
                if (getResources().getConfiguration().orientation == Configuration
                        .ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if ("com.hpplay.happycast.floatplayermaxauto".equals(intent.getAction())) {
                // Goes fullscreen without rotating: the window flag, then the system UI flag on
                // the root view, then the player itself.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullscreenRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                if (AppState.floatPlayer != null) {
                    AppState.floatPlayer.setFullScreen(true);
                }
            } else if ("com.hpplay.happycast.floatplayerfavourite".equals(intent.getAction())) {
                // performClick toggles the check box before its listener runs, so toggleFavourite
                // sees the new state exactly as after a tap on the title bar box.
                favouriteCheckBox.performClick();
            } else if ("com.hpplay.happycast.floatplayershare".equals(intent.getAction())) {
                shareButton.performClick();
            } else if ("CHANGE_MAIN_ACTIVITY_LEFT_TOP_ICON".equals(intent.getAction())) {
                updateConnectTitle();
            } else if ("com.hpplay.revers.link.close".equals(intent.getAction())) {
                connectTitleText.setText(getString(R.string.connect_tv));
            } else if ("com.hpplay.happycast.showdevicedialog".equals(intent.getAction())) {
                // Opens the device dialog only when this activity is the top activity of the most
                // recent task, so the broadcast does not raise a dialog under another screen.
                String s = getTopActivityName();
                if (s.equals("com.hpplay.happycast.OtherWebViewActivity")) {
                    castButton.performClick();
                }
            } else if ("com.hpplay.happycast.qrcoderefreshdevice".equals(intent.getAction())) {
                // refreshDevice acts only when AppState.qrcodeActivityName names this class.
                refreshDevice();//重新获取设备
                String s = getTopActivityName();
                if (s.equals("com.hpplay.happycast.OtherWebViewActivity")) {
                }
            }
        }
    };

    /**
     * Turns the mirror button white when neither Wi-Fi nor mobile data reports CONNECTED; any
     * other combination leaves the icon unchanged.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifiSrate = null;
            NetworkInfo.State dataState = null;
            // getNetworkInfo may return null for a network type the device lacks, and that null
            // then counts as not connected in the test below.
            wifiSrate = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ?
                    cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
            dataState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ?
                    cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : null;
            if ((NetworkInfo.State.CONNECTED != wifiSrate)
                    && (NetworkInfo.State.CONNECTED != dataState)) {
                searchDeviceButton.setImageResource(R.drawable
                        .h5page_topbar_mirro_button_white);
            }
        }
    };

    /**
     * Created with no looper argument while the activity is built, so messages run on that thread.
     * Message 3 marks mirroring off, 4 marks it on, 5 drops the Is_Root flag and stops any mirror,
     * and 6 shows msg.obj as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (castButton != null) {
                        castButton.setEnabled(true);
                        castButton.setAlpha(1.0f);
                        castButton.setImageResource(R.drawable.float_button_cast);
                    }

                    AppState.isMirroring = false;
                    break;
                case 4:
                    // Once mirroring counts as started, the connecting and requested flags are
                    // cleared with it and the cast button is restored.
                    AppState.isMirroring = true;
                    AppState.mirrorConnecting = false;
                    if (castButton != null) {
                        castButton.setAlpha(1.0f);
                        castButton.setEnabled(true);
                        castButton.setImageResource(R.drawable.float_button_cast);
                    }
                    AppState.mirrorRequested = false;
                    break;
                case 5:
                    SharedPreferences sp = getSharedPreferences("Is_Root", Activity
                            .MODE_PRIVATE);
                    // Writing false makes the next startmirror broadcast take the start branch
                    // with message 4 instead of this stop branch.
                    sp.edit().putBoolean("isNotRoot", false).commit();
                    if (DeviceManager.getInstance().getHappyCast() != null) {
                        DeviceManager.getInstance().getHappyCast().stopMirror();
                        DeviceManager.getInstance().setHappyCast((HappyCast) null);
                    }
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast
                            .LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Puts the WebViewFragment in the activity container with the intent "url" and a history table
     * name, binds the title bar controls to onClick, and wires the search box. It then shows the
     * search panel when webview_page_type is 1 and registers actionReceiver, which onDestroy
     * releases.
     */
    protected void initViews() {
        webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", getIntent().getStringExtra("url"));
        bundle.putString("tablename", "localwebhistory_baidu");
        webViewFragment.setArguments(bundle);
        // replace() removes whatever already fills the container, and the fragment is tagged with
        // its class name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_other_web_view, webViewFragment, webViewFragment
                        .getClass().getName())
                .commit();
        cancelSearchText = (TextView) findViewById(R.id.id_txt_web_search_cancel);
        previewButton = (ImageView) findViewById(R.id.id_image_webview_preview);
        shareButton = (ImageView) findViewById(R.id.id_image_webview_share);
        searchDeviceButton = (ImageView) findViewById(R.id.id_image_searchdevice);
        refreshButton = (ImageView) findViewById(R.id.id_image_webview_refresh);
        homeButton = (ImageView) findViewById(R.id.id_image_webview_home);
        clearSearchButton = (ImageView) findViewById(R.id.id_img_search_clear);
        favouriteCheckBox = (CheckBox) findViewById(R.id.id_checkbox_webview_favourite);
        searchEditText = (EditText) findViewById(R.id.id_edit_web_search_bar);
        titleText = (TextView) findViewById(R.id.id_txt_web_search_title);
        connectTitleText = (TextView) findViewById(R.id.id_txt_webview_connect_title);
        updateConnectTitle();
        webTypeText = (TextView) findViewById(R.id.id_txt_web_type);
        titleText.setText(getIntent().getStringExtra("title"));
        titleContainer = (LinearLayout) findViewById(R.id.id_txt_web_title_container);
        webViewContainer = (LinearLayout) findViewById(R.id
                .id_layout_fragment_webview_container);
        searchInputContainer = (LinearLayout) findViewById(R.id
                .id_layout_fragment_webview_input_container);
        connectTitleLayout = findViewById(R.id.id_layout_webview_connect_title);
        rootView = findViewById(R.id.activity_other_web_view);
        // The search panel starts hidden and transparent, so showSearchInput and showWebView only
        // need to swap alpha and visibility.
        searchInputContainer.setAlpha(0.0f);
        searchInputContainer.setVisibility(View.INVISIBLE);
        webViewContainer.setAlpha(1.0f);
        webViewContainer.setVisibility(View.VISIBLE);
        previewButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        searchDeviceButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        titleContainer.setOnClickListener(this);
        cancelSearchText.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        webTypeText.setOnClickListener(this);
        favouriteCheckBox.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean result = true;
                // A search is triggered by the IME search or send action or by a hardware Enter
                // key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Enter sends a down and an up event; only the down event gets past this
                    // check, so one press runs one search.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (searchType == 1) {
                        currentUrl = BAIDU_SEARCH_URL;
                    } else {
                        currentUrl = VIDEO_SEARCH_URL;
                    }
                    // Only non-empty text is written to history, but an empty query still loads
                    // the template with an empty word.
                    if (searchEditText.getText().toString() != null
                            && !searchEditText.getText()
                            .toString().isEmpty()) {
                        saveSearchHistory(searchEditText.getText()
                                .toString());
                    }
                    // Uri.encode escapes every '$' and '\' in the text, so replaceFirst inserts
                    // the query literally.
                    currentUrl = currentUrl.replaceFirst("keyword",
                            Uri.encode(searchEditText.getText()
                                    .toString()));
                    webViewFragment.getWebView().loadUrl
                            (currentUrl);
                    hideKeyboard();
                    // Swapping in an empty intent drops the "action" extra, so showWebView does
                    // not finish the activity after a search opened from a "close" intent.
                    setIntent(new Intent());
                    showWebView();
                } else {
                    result = false;
                }

                return result;
            }
        });
        // The suggestion fragment takes this activity as its listener when attached; focus sets it
        // again if the fragment already exists.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (searchFragment != null) {
                        searchFragment.setSearchListener(OtherWebViewActivity.this);
                    }

                }
            }
        });
        // Type 1 opens straight on the search panel; an absent extra reads as -1 and keeps the web
        // view.
        int pageType = getIntent().getIntExtra("webview_page_type", -1);
        if (pageType == 1) {
            showSearchInput();
        }

        statusBarHeight = getStatusBarHeight();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hpplay.link.close");
        intentFilter.addAction("com.hpplay.happycast.connect");
        intentFilter.addAction("com.hpplay.happycast.floatplayermax");
        intentFilter.addAction("com.hpplay.happycast.floatplayernormal");
        intentFilter.addAction("com.hpplay.happycast.floatplayermaxauto");
        intentFilter.addAction("com.hpplay.happycast.floatplayerfavourite");
        intentFilter.addAction("com.hpplay.happycast.floatplayershare");
        intentFilter.addAction("CHANGE_MAIN_ACTIVITY_LEFT_TOP_ICON");
        intentFilter.addAction("com.hpplay.revers.link.close");
        intentFilter.addAction("com.hpplay.happycast.showdevicedialog");
        intentFilter.addAction("com.hpplay.happycast.qrcoderefreshdevice");
        // Every registration here is balanced by unregisterReceiver in onDestroy.
        registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Looks the framework dimension up by name; getIdentifier returns 0 when it is absent, which
     * leaves -1.
     */
    private int getStatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
    }

    /**
     * Shows the connect_device_pre text followed by AppState.connectedDeviceName when a name is
     * known, and the connect_tv text when there is no name and isConnected is false.
     */
    private void updateConnectTitle() {
        String deviceName = null;
        if (!TextUtils.isEmpty(AppState.connectedDeviceName)) {
            deviceName = getString(R.string.connect_device_pre) + AppState.connectedDeviceName;
        }
        connectTitleText.setText(isConnected || deviceName != null ? deviceName :
                getString(R.string.connect_tv));
    }

    /**
     * Runs after the check box has toggled. Checked stores the current title and URL with a
     * timestamp in web_favourite_page; unchecked removes the page by URL. Both paths mirror the
     * state to the floating player and raise AppState.favouriteChanged. An exception is printed
     * and leaves that flag unchanged.
     */
    private void toggleFavourite() {
        try {
            if (favouriteCheckBox.isChecked()) {
                WebViewItemBean bean = new WebViewItemBean();
                bean.setTitle(webViewFragment.getWebView().getTitle());
                bean.setUrl(webViewFragment.getCurrentUrl());
                bean.setTime(System.currentTimeMillis());
                WebPageStore.getInstance().addPage(bean, "web_favourite_page");
                favouriteCheckBox.setChecked(true);
                if (AppState.floatPlayer != null) {
                    AppState.floatPlayer.setFavourite(true);
                }
                Toast.makeText(getApplicationContext(), R.string.swebpagecollected, Toast
                        .LENGTH_SHORT).show();
                LogUtil.info("OtherWebViewActivity", "onFavouriteViewCheckChange url=" + webViewFragment.getCurrentUrl());
            } else {
                WebPageStore.getInstance().removePageByUrl(webViewFragment.getCurrentUrl());
                favouriteCheckBox.setChecked(false);
                if (AppState.floatPlayer != null) {
                    AppState.floatPlayer.setFavourite(false);
                }
            }
            AppState.favouriteChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the top activity class of the most recent task through getRunningTasks(1); callers
     * compare it with this activity's class name.
     */
    private String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager)
                (getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks
                (1);
        String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
        LogUtil.info("OtherWebViewActivity", "getRunningActivityName=" + topActivityName);
        return topActivityName;
    }

    /**
     * 悬浮窗权限判断
     */
    public static boolean checkOverlayPermission(Context context) {
        // Calls checkOp(int, int, String) on the app ops service through reflection, passing op
        // 24, the calling uid and this package. A mode of 0 or 3 counts as granted; any other
        // mode, a missing service or any reflection failure gives false.
        boolean result = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(24);
            // Outside an incoming binder call this is the app's own uid.
            arrayOfObject1[1] = Binder.getCallingUid();
            arrayOfObject1[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, arrayOfObject1);
            result = m == 0;
            if (m == 3) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Kept so that a request arriving while the dialog is showing reuses the visible one instead
     * of stacking another.
     */
    Dialog screenCodeDialog;

    /**
     * Builds the dialog on the activity that ActivityLifecycle reports as current, with a width of
     * the screen width minus twice dip2px(20) and a height of 600. Empty input only shows a toast.
     * Otherwise type 1 broadcasts the code as replyscreencode and any other type as replyhpplay,
     * limited to this package, and the box is then cleared.
     */
    private void showScreenCodeDialog(final int type) {
        if (screenCodeDialog == null || (!screenCodeDialog.isShowing())) {
            View view = View.inflate(this, R.layout.edittext_layout, null);
            final EditText input = (EditText) view.findViewById(R.id.edit_text);
            screenCodeDialog = new CustomDialog.AlertDialogBuilder(ActivityLifecycle.getInstance().getCurrentActivity())
                    .setTitle(R.string.screen_code_title)
                    .setSize(DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 20.0f) * 2, 600)
                    .setContentView(view)
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String pwd = input.getText().toString();
                            if (pwd == null || "".equals(pwd)) {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.screen_code_text), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Intent intent;
                                if (type == 1) {
                                    intent = new Intent("com.hpplaysdk.happycast.replyscreencode");
                                } else {
                                    intent = new Intent("com.hpplaysdk.happycast.replyhpplay");
                                }
                                intent.putExtra("password", pwd);
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);
                                input.setText("");
                            }
                        }
                    })
                    .create();
            screenCodeDialog.show();
        }
    }

    /**
     * Rebuilds the comma-joined history string and stores it under "history". For example, a
     * stored list [a, b, c] with lastEdit b loses b, gives [a, c], is written as "c,a," and ends
     * as "c,a,b".
     */
    private void saveSearchHistory(String lastEdit) {
        StringBuilder history = new StringBuilder();
        List<String> historylist = ApkInstallUtil.getSearchHistory(this);
        // With no stored list, only lastEdit is saved.
        if (historylist != null) {
            if (historylist.contains(lastEdit)) {
                historylist.remove(lastEdit);
            }
            // Exactly 30 entries drops index 29 to make room. A longer list is cut by the i < 30
            // test, which writes only indices 0 to 29.
            if (historylist.size() == 30) {
                historylist.remove(29);
            }
            for (int i = historylist.size() - 1; i >= 0; i--) {
                if (i < 30) {
                    history.append(historylist.get(i)).append(",");
                }
            }
        }
        // lastEdit always comes last, after the older entries written in reverse index order.
        history.append(lastEdit);
        SharedPreferences preferences = getSharedPreferences("history_search",
                Activity.MODE_PRIVATE);
        preferences.edit().putString("history", history.toString()).commit();
    }

    /**
     * Refuses below KitKat, and through KitKat watch it refuses without root. It then either shows
     * the device picker, whose action calls this method again, or starts or stops the mirror
     * depending on AppState.isMirroring.
     */
    public void toggleMirror() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(getApplicationContext(), getString(R.string.ssdklower), Toast
                    .LENGTH_SHORT).show();
            return;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH && !Util.hasRoot()) {
            Toast.makeText(getApplicationContext(), getString(R.string.snoroot),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final CastDevice device = DeviceManager.getInstance().getCastDevice(this);
        // A device with a positive version and a Lelink port above 1 goes through the picker first
        // while DeviceManager reports no connection and no mirror is running; the time is recorded
        // when the dialog opens.
        if (device != null && device.getVersion() > 0 && device.getLelinkPort() > 1
                && !DeviceManager.getInstance().isConnected() && !AppState.isMirroring) {
            Util.mTVPlayType = -1;
            final Dialog dialog = createDeviceDialog(this);
            deviceDialogHelper.setActionCallback(new ActionCallback() {
                @Override
                public void onAction() {
                    toggleMirror();
                }
            });
            dialog.show();
            AppState.mirrorStartTime = System.currentTimeMillis();
        } else {
            LogUtil.debug("~~~~~getHappyCast~~~~~~~", (DeviceManager.getInstance().getHappyCast() == null)
                    + "~~~~~~~~~~onClick~~~~~~~~~~~~~~~~"
                    + AppState.isMirroring);
            if (!AppState.isMirroring) {
                if (device != null && device.getDeviceIp() != null) {
                    // The button is dimmed only for this synchronous call and is restored below
                    // whether or not openrecord ran.
                    castButton.setEnabled(false);
                    castButton.setAlpha(0.5f);

                    // A RAOP port of -1 ends here with the airplay_connect_error toast and no
                    // HappyCast call.
                    if (device.getRaopPort() == -1) {
                        Toast.makeText(getApplicationContext(), R.string.airplay_connect_error,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // DeviceManager keeps one HappyCast that is reused here; a new one is
                        // created only when none exists.
                        if (DeviceManager.getInstance().getHappyCast() == null) {
                            DeviceManager.getInstance().setHappyCast(new HappyCast(this, device));
                        }
                        DeviceManager.getInstance().getHappyCast().openrecord(this, device);
                        AppState.mirrorRequested = true;
                        MobclickAgent.onEvent(this, "mirror_start");
                        StatisticUpload.uploadEvent("mirror_start", null);
                        CastDevice cd = DeviceManager.getInstance().getCastDevice(getApplicationContext());
                        if (cd != null) {
                            StatisticUpload.uploadCast("mirror", "",
                                    cd.getTvMac(), cd.getAirPlayName(), "");
                        } else {
                            StatisticUpload.uploadCast("mirror", "",
                                    "", "", "");
                        }
                    }
                    castButton.setEnabled(true);
                    castButton.setAlpha(1.0f);
                } else {
                    // Without a device IP there is nothing to open a recording against, so the
                    // picker is shown again with this method as its action.
                    Util.mTVPlayType = -1;
                    final Dialog dialog = createDeviceDialog(this);
                    deviceDialogHelper.setActionCallback(new ActionCallback() {
                        @Override
                        public void onAction() {
                            toggleMirror();
                        }
                    });
                    dialog.show();
                }
            } else {
                //stop recrod
                if (DeviceManager.getInstance().getHappyCast() == null) {
                    if (device != null && device.getDeviceIp() != null) {
                        DeviceManager.getInstance().setHappyCast(new HappyCast(this, device));
                    } else {
                        return;
                    }
                }
                castButton.setEnabled(false);
                castButton.setAlpha(0.5f);
                DeviceManager.getInstance().getHappyCast().stopMirror();
                DeviceManager.getInstance().setHappyCast(null);
                AppState.isMirroring = false;
                //umeng统计
                HashMap<String, String> havaPlayermap = new HashMap<>();
                MobclickAgent.onEvent(this, "mirror_end");
                StatisticUpload.stopCast("mirror");
                StatisticUpload.uploadEvent("mirror_end", null);
                // Only durations between 0 and 43200000 ms, that is 12 hours, are reported; for
                // example a 90000 ms session logs "90 sec" and sends the value 90000.
                long time = System.currentTimeMillis() - AppState.mirrorStartTime;
                Log.e("alexm", "mirror time total:" + time / 1000 + " sec");
                if (time > 0 && time < 43200000L)
                    MobclickAgent.onEventValue(this, "mirror", havaPlayermap, (int)
                            time);
                castButton.setEnabled(true);
                castButton.setAlpha(1.0f);
                castButton.setImageResource(R.drawable.float_button_cast);
            }
        }
    }

    /**
     * Refreshes the connect title as updateConnectTitle does, then slides the web view container
     * up by its own height unless a slide is already running.
     */
    @Override
    public void hideWebViewContainer() {
        String deviceName = null;
        if (!TextUtils.isEmpty(AppState.connectedDeviceName)) {
            deviceName = getString(R.string.connect_device_pre) + AppState.connectedDeviceName;
        }
        connectTitleText.setText(isConnected || deviceName != null ? deviceName :
                getString(R.string.connect_tv));
        if (!animating) {
            // For a container 1200 px tall, Y runs from 0 to -1200, which moves it fully above its
            // start position.
            ValueAnimator va = ValueAnimator.ofInt(0, -webViewContainer.getHeight());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animating = true;
                    Integer height = (Integer) animation.getAnimatedValue();
                    webViewContainer.setY(height);
                    // The flag is set on every frame and cleared on the last one, where the
                    // animated fraction is exactly 1.0.
                    if (animation.getAnimatedFraction() == 1.0f) {
                        animating = false;
                    }
                }
            });
            va.start();
        }


    }

    /**
     * Mirrors hideWebViewContainer, sliding the container from minus its height back to Y 0.
     */
    @Override
    public void showWebViewContainer() {
        String deviceName = null;
        if (!TextUtils.isEmpty(AppState.connectedDeviceName)) {
            deviceName = getString(R.string.connect_device_pre) + AppState.connectedDeviceName;
        }
        connectTitleText.setText(isConnected || deviceName != null ? deviceName :
                getString(R.string.connect_tv));
        if (!animating) {
            ValueAnimator va = ValueAnimator.ofInt(-webViewContainer.getHeight(), 0);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animating = true;
                    Integer height = (Integer) animation.getAnimatedValue();
                    webViewContainer.setY(height);
                    if (animation.getAnimatedFraction() == 1.0f) {
                        animating = false;
                    }

                }
            });
            va.start();
        }
    }

    /**
     * Shared by both slide methods so that a second slide is not started while one is still
     * running.
     */
    private boolean animating = false;

    /**
     * Fades the search panel in over the web view, then fetches the data the suggestion fragment
     * is built from and shows that fragment once both answers arrive.
     */
    public void showSearchInput() {
        searchInputContainer.animate().alpha(1.0f).start();
        webViewContainer.animate().alpha(0.0f).start();
        searchInputContainer.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.INVISIBLE);
        // Request 100 fetches the TV home index; only a non-null answer starts request 101, which
        // asks for the user's collected sites with AppState.uid.
        new BackgroundTask(new DataCallback() {
            @Override
            public void onResult(final Object result, int type) {
                if (result != null) {
                    System.out.println(type + "---->" + result);
                    new BackgroundTask(new DataCallback() {
                        @Override
                        public void onResult(Object data, int type) {
                            if (data != null) {
                                // The fragment is created and added once, not replaced, so the web
                                // view fragment stays alive underneath; later calls only show it
                                // again.
                                if (searchFragment == null) {
                                    ////获取首页 推荐列表
                                    data = getIntent().getStringExtra("action") != null &&
                                            getIntent().getStringExtra
                                                    ("action").equals("close") ? "" : data;
                                    // When the intent action is "close", the collected-sites
                                    // answer is replaced by an empty string before the fragment is
                                    // built.
                                    searchFragment = SearchSuggestionFragment.newInstance(result.toString()
                                            , data.toString());

                                    getSupportFragmentManager().beginTransaction()
                                            .add(R.id.activity_other_web_view, searchFragment
                                                    , searchFragment.getClass().getName())
                                            .commit();
                                }
                                // The hide and show go on the back stack under the fragment's
                                // class name, so popping that entry brings the web view fragment
                                // back.
                                getSupportFragmentManager().beginTransaction()
                                        .hide(webViewFragment)
                                        .show(searchFragment)
                                        .addToBackStack(searchFragment.getClass().getName())
                                        .commit();
                            }
                        }
                    }, 101) {
                        @Override
                        public Object doInBackground() {
                            return HttpRequestUtil.request(ApiConfig.BASE_URL + "phoneapi/getCollectSite", "uid=" + AppState.uid);
                        }
                    };//请求 用户收藏



                }
            }
        }, 100) {//请求tv首页

            @Override
            public Object doInBackground() {
                return HttpRequestUtil.request(ApiConfig.TV_API_URL, "c=tv&a=indexNew");
            }
        };//请求 tv首页

    }

    /**
     * Reverses showSearchInput, then finishes the activity if the current intent still carries
     * action "close"; the search paths replace the intent first so that a search stays on this
     * screen.
     */
    public void showWebView() {
        webViewContainer.animate().alpha(1.0f).start();
        searchInputContainer.animate().alpha(0.0f).start();
        webViewContainer.setVisibility(View.VISIBLE);
        searchInputContainer.setVisibility(View.INVISIBLE);
        // Before both requests of showSearchInput answered there is no suggestion fragment to hide.
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).show(webViewFragment).commit();
        }
        if (getIntent().getStringExtra("action") != null && getIntent().getStringExtra
                ("action").equals("close")) {
            finish();
        }
    }

    /**
     * Shares the page title and URL as plain text through a system chooser.
     */
    public void shareCurrentPage() {
        //构建分享Intent
        Intent shareIntent = new Intent();
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, webViewFragment.getWebView().getTitle()
                + " \n" + webViewFragment.getWebView().getUrl());
        shareIntent.setType("text/plain");
        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.sshareto)),
                2222);
    }

    /**
     * Cancel (choice 1) dismisses the notice and counts it once in "grant_notice"; OK opens the permission
     * settings.
     */
    public void showPermissionNotice() {
        Dialog dialog = DialogFactory.confirmDialog(this,
                getString(R.string.snoalertright),
                new DialogFactory.DialogFactoryListener() {

                    @Override
                    public void onConfirmDialogClicked(Dialog dialog, int choice) {
                        if (choice == 1) {
                            AppState.needPermissionAlert = false;
                            try {
                                SharedPreferences preferences = getSharedPreferences
                                        ("webappstype", Activity.MODE_PRIVATE);
                                int grant_alert_appstate = preferences.getInt("grant_notice", 0);
                                // The counter goes from 0 to 1 on the first cancel and stays at 1
                                // afterwards.
                                if (grant_alert_appstate == 0) {
                                    grant_alert_appstate += 1;
                                    preferences.edit().putInt("grant_notice",
                                            grant_alert_appstate).commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ApkInstallUtil.openPermissionSetting(OtherWebViewActivity.this);
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Used for the QR code refresh broadcast: it opens the device dialog with a cast button click,
     * replaces its list with AppState.qrcodeDevice when one is set, and clears qrcodeRefresh.
     */
    public void refreshDevice() {
        if (AppState.qrcodeActivityName.equals("com.hpplay.happycast.OtherWebViewActivity")) {
            castButton.performClick();
            deviceDialogHelper.clearDevices();
            if (AppState.qrcodeDevice != null) {
                deviceDialogHelper.addDevice(AppState.qrcodeDevice);
            }
            AppState.qrcodeRefresh = false;
        }
    }

    /**
     * Each new load resets pageFinished and syncs the favourite box and the floating player with
     * whether WebPageStore already holds the new URL.
     */
    @Override
    public void onPageStarted(WebView view) {
        pageFinished = false;
        if (WebPageStore.getInstance().isFavourite(webViewFragment.getCurrentUrl())) {
            favouriteCheckBox.setChecked(true);
            if (AppState.floatPlayer != null) {
                AppState.floatPlayer.setFavourite(true);
            }
        } else {
            favouriteCheckBox.setChecked(false);
            if (AppState.floatPlayer != null) {
                AppState.floatPlayer.setFavourite(false);
            }
        }
        LogUtil.info("OtherWebViewActivity", "onPageStart url=" + webViewFragment.getCurrentUrl());
    }

    /**
     * Loads the title argument as the address. A non-empty title replaces the intent so
     * showWebView stays in the activity; an empty title with a "close" action finishes it.
     */
    @Override
    public void onSearchItemClick(String title, String url) {////执行搜索
        System.out.println("---------1------" + title);
        if (!TextUtils.isEmpty(title)) {
            setIntent(new Intent());
        }
        showWebView();
        webViewFragment.getWebView().loadUrl(title);
    }

    /**
     * Marks the load complete, enables the back button and copies the page title into the title
     * bar.
     */
    @Override
    public void onPageFinished(WebView view) {
        pageFinished = true;
        Log.e("------", "-----onPageFinished-----" + view.canGoBack());
        previewButton.setEnabled(true);
        if (view.canGoForward()) {
        }
        titleText.setText(webViewFragment.getWebView().getTitle());
        LogUtil.info("OtherWebViewActivity", "onPageFinished");
    }

    /**
     * Same steps as the edit box search, except that the query is not written to history.
     */
    @Override
    public void onSearchCallBack(String title) {/////////搜索 tv提供的搜索框内搜索；
        if (searchType == 1) {
            currentUrl = BAIDU_SEARCH_URL;
        } else {
            currentUrl = VIDEO_SEARCH_URL;
        }
        Log.e("---------", "~~~~onSearchCallBack~~~" + (currentUrl == null));
        currentUrl = currentUrl.replaceFirst("keyword", Uri.encode(title));
        webViewFragment.getWebView().loadUrl(currentUrl);
        hideKeyboard();
        setIntent(new Intent());
        showWebView();
    }

    /**
     * Any touch down anywhere hides the video play status view before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                findViewById(R.id.id_txt_web_video_play_status).setVisibility(View.GONE);
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Request 1 with RESULT_OK passes the result to the HappyCast's startMirror, records the start
     * time and dims the cast button. Request 1 cancelled while mirrorFromDialog is set reports the
     * cancel to the dialog helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("~~~~~~~~~~~~~~~", requestCode + "~~~~~~~~~~~~" + resultCode);
        if (requestCode == 1 && resultCode
                == RESULT_OK) {
            if (DeviceManager.getInstance().getHappyCast() != null) {
                DeviceManager.getInstance().getHappyCast().startMirror(requestCode, resultCode, data);
                DeviceManager.getInstance().setHappyCast(DeviceManager.getInstance().getHappyCast());
                AppState.mirrorStartTime = System.currentTimeMillis();
                castButton.setAlpha(0.5f);
                castButton.setEnabled(false);
                // Two seconds later message 4 marks mirroring on and restores the button.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(4);
                    }
                }, 2 * 1000);
            }
        }
        if (requestCode == 1 &&
                resultCode == RESULT_CANCELED && mirrorFromDialog) {
            deviceDialogHelper.onMirrorCanceled();
        }
    }

    /**
     * Dispatches title bar clicks by view id; the preview image works as a back button and the
     * title container opens the search panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_image_webview_preview:
                try {
                    // goBack returns false when there is no history, and the back arrow then
                    // closes the activity; exceptions are printed and ignored.
                    if (!webViewFragment.goBack()) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.id_image_webview_home:
                finish();
                break;
            case R.id.id_txt_web_title_container:
                showSearchInput();
                break;
            case R.id.id_image_webview_refresh:
                webViewFragment.reload();
                break;
            case R.id.id_image_searchdevice:
                // After the user acts in the dialog, the callback recolours this button from
                // isConnected.
                Dialog dlg = createDeviceDialog(this);
                deviceDialogHelper.setActionCallback(new ActionCallback() {
                    @Override
                    public void onAction() {
                        if (isConnected) {
                            searchDeviceButton.setImageResource(R.drawable
                                    .h5page_topbar_mirro_button_blue);
                        } else {
                            searchDeviceButton.setImageResource(R.drawable
                                    .h5page_topbar_mirro_button_white);
                        }
                    }
                });
                dlg.show();
                break;
            case R.id.id_checkbox_webview_favourite:
                toggleFavourite();
                break;
            case R.id.id_image_webview_share:
                shareCurrentPage();
                break;
            case R.id.id_img_search_clear:
                searchEditText.setText("");
                break;
            case R.id.id_txt_web_search_cancel:
                showWebView();
                break;
        }
    }


    /**
     * Acts only while the floating player is visible. Portrait clears the fullscreen flags and
     * system UI hiding and leaves player fullscreen unless shouldRestoreOrientation is false;
     * landscape applies fullscreen to both window and player.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (AppState.floatPlayer != null && AppState.floatPlayer.isPlayerVisible()) {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtil.info("OtherWebViewActivity", "ORIENTATION_PORTRAIT");
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                fullscreenRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if (shouldRestoreOrientation) {
                    AppState.floatPlayer.setFullScreen(false);
                }
                // The skip applies to a single portrait change only.
                shouldRestoreOrientation = true;
            } else {
                LogUtil.info("OtherWebViewActivity", "ORIENTATION_LANDSCAPE");
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullscreenRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                AppState.floatPlayer.setFullScreen(true);
            }
        }
    }


    /**
     * Sets the layout, wires the cast button and then initViews, installs the network receiver,
     * shows the first-use dialog once, and forces portrait if started in landscape.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_web_view);
        findViewById(R.id.common_title_bar).setVisibility(View.GONE);
        fullscreenRootView = findViewById(R.id.rl_other_web_view);
        if (AppState.isMirroring) {
            castButton.setImageResource(R.drawable.float_button_cast);
        }

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;

        // When connected, a 200 ms vibration comes before toggleMirror; otherwise a long press
        // acts as a tap and opens the device dialog.
        castButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isConnected) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200);

                    toggleMirror();
                } else {
                    castButton.performClick();
                }
                return true;
            }
        });
        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = createDeviceDialog(OtherWebViewActivity.this);
                // Dismissing closes this dialog and clears mirrorFromDialog, so a later cancelled
                // capture in onActivityResult is not reported to the dialog helper.
                deviceDialogHelper.setDismissCallback(new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        dialog.dismiss();
                        mirrorFromDialog = false;
                    }
                });
                deviceDialogHelper.setActionCallback(new ActionCallback() {
                    @Override
                    public void onAction() {

                    }
                });
                dialog.show();
            }
        });
        // initViews runs after setContentView and after the cast button handlers, because it looks
        // up views in this layout.
        initViews();
        setNetworkReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.info("OtherWebViewActivity", "networkstate action=" + intent.getAction());
                if ("android.net.wifi.WIFI_STATE_CHANGED" == intent.getAction()
                        && intent.getIntExtra("wifi_state", 0) == 0) {
                }
                // The occupy action only shows a toast.
                if ("com.hpplaysdk.happycast.connectoccupy".equals(intent.getAction())) {
                    Toast.makeText(getApplicationContext(), getString(R.string
                                    .smirroroccupyed),
                            Toast.LENGTH_SHORT).show();
                }

                if ("com.hpplaysdk.happycast.showscreencodedialog".equals(intent.getAction())) {
                    //{输入屏幕码}
                    int type = intent.getIntExtra("airplayType", 0);
                    // An airplayType of 0, which is also the value for an absent extra, shows no
                    // dialog.
                    if (type > 0) {
                        showScreenCodeDialog(type);
                    }
                }
                // With the Is_Root flag still at its default true, the first startmirror broadcast
                // posts message 5 after two seconds, which stops the mirror and writes false. The
                // next one takes the else branch, stamps the start time and posts message 4.
                if ("com.hpplaysdk.happycast.startmirror".equals(intent.getAction()) &&
                        !Util.canMirrored() && DeviceManager.getInstance().getHappyCast() != null) {
                    SharedPreferences sp = getSharedPreferences("Is_Root", Activity
                            .MODE_PRIVATE);
                    boolean isNotRoot = sp.getBoolean("isNotRoot", true);
                    if (isNotRoot == true) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(5);
                            }
                        }, 2 * 1000);
                    } else {
                        AppState.mirrorStartTime = System.currentTimeMillis();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(4);
                            }
                        }, 2 * 1000);
                    }
                }
                // A reverse link close marks the device disconnected and whitens the mirror
                // button, if it already exists.
                if ("com.hpplay.revers.link.close".equals(intent.getAction())) {
                    isConnected = false;
                    if (searchDeviceButton != null) {
                        searchDeviceButton.setImageResource(R.drawable
                                .h5page_topbar_mirro_button_white);
                    }
                }
            }
        });

        // The first_cast_dialog is shown once; the counter is written as 1 before showing, so
        // later launches skip it.
        SharedPreferences sp = getSharedPreferences("webappstype", Activity.MODE_PRIVATE);
        int firstenter_app = sp.getInt("firstenter_app_notice", 0);
        if (firstenter_app < 1) {
            firstenter_app += 1;
            getSharedPreferences("webappstype", Activity.MODE_PRIVATE).edit().putInt
                    ("firstenter_app_notice", firstenter_app).commit();
            DialogUtil.showCustomDialog(R.layout.first_cast_dialog,
                    this, null);
        }

        // A landscape start requests portrait, and the flag set here stops that rotation from
        // taking the floating player out of fullscreen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shouldRestoreOrientation = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Releases the receiver registered in initViews before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    /**
     * Back goes through the web view history first and falls back to the default handling when
     * there is none. While the floating player is fullscreen, back is consumed and only requests
     * portrait from landscape. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (AppState.floatPlayer == null || !AppState.floatPlayer.isFullScreen()) {
                if (webViewFragment.getWebView().canGoBack()) {
                    webViewFragment.goBack();
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }


        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Syncs the mirror button icon with isConnected each time the activity becomes visible, since
     * broadcasts may have changed it meanwhile.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isConnected) {
            searchDeviceButton.setImageResource(R.drawable.h5page_topbar_mirro_button_blue);
        } else {
            searchDeviceButton.setImageResource(R.drawable.h5page_topbar_mirro_button_white);
        }
    }

}
