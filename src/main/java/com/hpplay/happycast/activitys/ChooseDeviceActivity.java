/*
 * Hosts the screen for picking a cast target: a ViewPager of up to three pages (device search, QR
 * scan, pin code), chosen in initFragment by CastModel.currentCast.type and labelled by a
 * TabLayout with custom tab views. A scan result that carries the pin-code prefix is resolved with
 * castByPinCode, and any other text with castByQRCode; both lookups that succeed end in doConnect,
 * which checks login and any existing connection before calling SDKManager.connect. Each lookup or
 * connect attempt posts a TIME_OUT_WHAT message, which the result callbacks and the auth event
 * remove; if it fires after 15 seconds, MyHandler disconnects all devices and closes the screen.
 * Failure dialogs restart the scanner on cancel by posting a CaptureEvent. initFragment uses the
 * views found in initView, so initView must run before initData.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.CaptureEvent;
import com.hpplay.event.EnterpriseAuthEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.CaptureFragment;
import com.hpplay.happycast.fragment.DevicesFragment;
import com.hpplay.happycast.fragment.PinCodeCastFragment;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择投射设备的页面，布局使用ViewPager+Fragment，
 * R.id.fragment_pager 内容使用ViewPager代码动态添加Fragment组件
 * 该页面包含扫码 接收二维码 连接设备
 */

public class ChooseDeviceActivity extends BaseActivity implements ConnectListener, DeviceCacheManager.NetChangedListener {
    private static final String TAG = "ChooseDeviceActivity";
    /**
     * Message code that MyHandler treats as a connect timeout; it is posted with the TIME_OUT
     * delay at each attempt and removed as soon as a result arrives.
     */
    public static final int TIME_OUT_WHAT = 0;
    /**
     * 1000 * 15 = 15000 ms, the delay used for every TIME_OUT_WHAT post.
     */
    public static final long TIME_OUT = 1000 * 15;
    /**
     * Read from the launching intent in initData; it changes the pages built for type 4 and the
     * remote-device check in startCast, and is forwarded to ScreenCastActivity.
     */
    public boolean isCompanyBeta = false;
    /**
     * Holds this activity only weakly, so a pending 15-second timeout does not keep a closed
     * screen reachable; onDestroy clears all of its messages.
     */
    public Handler handler = new MyHandler(this);
    private ImageView mCloseIv;
    private ImageView mNetIv;
    private TextView mNetNameTv;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Built together with titles in initFragment, so title i labels page i; in the company-beta
     * pin-code layout no titles are added and the tab bar is hidden.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Set only when a search page is built and null for type 5 and company-beta mode, which is why
     * every caller checks it before clearing its animation.
     */
    private DevicesFragment devicesFragment;
    /**
     * Player callbacks: a mirror start opens ScreenCastActivity, while an error cancels the
     * timeout and then closes the screen, restarts scanning or shows an error dialog.
     */
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            super.onStart(castBean);
            // Only mirror casts move on to the screen-cast page; other casts get only the
            // base-class handling.
            if (CastModel.currentCast.isMirror) {
                handler.removeMessages(TIME_OUT_WHAT);
                // The dialog dismissal and the activity start are posted to the UI thread because
                // this callback is not assumed to arrive there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.disMissConnectDialog();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCompanyBeta", isCompanyBeta);
                        ActivityUtils.startActivity(ChooseDeviceActivity.this, ScreenCastActivity.class, bundle, true);
                    }
                });
            }
        }

        @Override
        public void onError(CastBean castBean, int type, int error) {
            super.onError(castBean, type, error);
            handler.removeMessages(TIME_OUT_WHAT);
            LePlayLog.i(TAG, "mirror onError what=" + type + " extra=" + error);
            // These two type/error pairs skip the dialog: the first closes this screen and the
            // second only restarts scanning; every other pair falls through to the error dialog.
            if (type == 211000 && error == 211002) {
                DialogUtils.disMissConnectDialog();
                ChooseDeviceActivity.this.finish();
                return;
            } else if (type == 211010 && error == 211013) {
                DialogUtils.disMissConnectDialog();
                resetScan();
                return;
            }
            // Shows the player error with its type and code; cancelling the dialog restarts the
            // scanner through resetScan.
            DialogUtils.showDialog(ChooseDeviceActivity.this, 3, type, error, new DialogUtils.DialogListener() {
                @Override
                public void onCancel() {
                    resetScan();

                }
            });
        }

    };

    /**
     * 网络监听的回调
     */
    @Override
    public void onChange(String type) {
        // No network is detected by comparing the reported name with the localized disconnect
        // string; otherwise the mobile flag chooses between the mobile and Wi-Fi icons, the same
        // three-way choice initView makes for the starting state.
        LePlayLog.w(TAG, "netName==" + type);
        mNetNameTv.setText(type);
        if (Utils.getContext().getResources().getString(R.string.disconnectnet).equals(type)) {
            mNetIv.setImageResource(R.drawable.icon_not_net);
        } else if (DeviceCacheManager.getInstance().isMobileNet) {
            mNetIv.setImageResource(R.drawable.icon_mobile_net);
        } else {
            mNetIv.setImageResource(R.drawable.icon_wifi_net);
        }
    }

    @Override
    protected void initView() {
        //界面动画
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out);

        mCloseIv = (ImageView) $(R.id.close_iv);
        mNetIv = (ImageView) $(R.id.net_iv);
        mNetNameTv = (TextView) $(R.id.net_name_tv);
        //使用全局的 netname显示
        if (!TextUtils.isEmpty(DeviceCacheManager.getInstance().netName)) {
            // With an empty cached name, the label and icon keep their layout defaults until
            // onChange fires.
            mNetNameTv.setText(DeviceCacheManager.getInstance().netName);
            //没有网络
            if (Utils.getContext().getResources().getString(R.string.disconnectnet).equals(DeviceCacheManager.getInstance().netName)) {
                mNetIv.setImageResource(R.drawable.icon_not_net);
                //移动网络
            } else if (DeviceCacheManager.getInstance().isMobileNet) {
                mNetIv.setImageResource(R.drawable.icon_mobile_net);
                //wifi
            } else {
                mNetIv.setImageResource(R.drawable.icon_wifi_net);
            }
        }

        tabLayout = (TabLayout) $(R.id.tabs);
        mViewPager = (ViewPager) $(R.id.fragment_pager);
        // Fixed mode spreads the tabs (at most three) across the full width instead of scrolling
        // them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Only the selection listener is attached here; the tabs themselves are created later in
        // initData, once isCompanyBeta is known.
        initTab();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_device;
    }

    /**
     * QQ授权回调的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //QQ 用户验证
        if (requestCode == 11101 && resultCode == RESULT_OK) {
            // Only a successful result with this request code, which the file's own comment links
            // to QQ user verification, is forwarded; the login helper gets this activity as its
            // context before the Tencent SDK passes the result to its listener.
            VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
        }
    }


    @Override
    protected void setListener() {
        // The net listener registered on the next line is removed again in onDestroy.
        mCloseIv.setOnClickListener(this);
        DeviceCacheManager.getInstance().setNetChangedListener(this);

    }

    /**
     * 根据连接类型
     * 1、初始化 Fragment类型
     * 2、初始化添加二维码以及 pin码
     * 3、添加手动搜索
     * 4、 添加扫码结果解析连接
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Page sets by cast type: types 7 and 8 give [search], type 5 gives [scan, pin], and the
        // default gives [search, scan, pin]; the first page added is the one shown until setPager
        // runs.
        switch (CastModel.currentCast.type) {
            case 7:
            case 8:
                // 只搜索同一局域网的设备
                titles.add(getString(R.string.search_connect));
                // A single page needs no tabs, so the tab bar is hidden.
                tabLayout.setVisibility(View.GONE);
                devicesFragment = new DevicesFragment();
                devicesFragment.setOnlyLocalWifi(true);
                fragments.add(devicesFragment);
                break;
            case 4:
                // Company-beta mode replaces the tabs with a title bar and a single pin-code page;
                // titles stays empty, so the custom-tab loop below does nothing.
                if (isCompanyBeta) {
                    tabLayout.setVisibility(View.GONE);
                    $(R.id.title_bar).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.title_tv)).setText(getString(R.string.pin_code_connect));
                    fragments.add(new PinCodeCastFragment());
                    break;
                }
                titles.add(getString(R.string.scan_code_connect));
                fragments.add(buildCaptureFragment());
                titles.add(getString(R.string.search_connect));
                devicesFragment = new DevicesFragment();
                devicesFragment.setOnlyLocalWifi(false);
                fragments.add(devicesFragment);
                titles.add(getString(R.string.pin_code_connect));
                fragments.add(new PinCodeCastFragment());
                break;
            case 5:
                // 扫码与pin码投屏
                titles.add(getString(R.string.scan_code_connect));
                fragments.add(buildCaptureFragment());
                titles.add(getString(R.string.pin_code_connect));
                fragments.add(new PinCodeCastFragment());
                break;
            default:
                titles.add(getString(R.string.search_connect));
                devicesFragment = new DevicesFragment();
                devicesFragment.setOnlyLocalWifi(false);
                fragments.add(devicesFragment);
                titles.add(getString(R.string.scan_code_connect));
                fragments.add(buildCaptureFragment());
                titles.add(getString(R.string.pin_code_connect));
                fragments.add(new PinCodeCastFragment());
                break;
        }
        //初始化ViewPager
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances from fragments, so the object held in
                // devicesFragment is the one the pager shows.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // setupWithViewPager recreates the tabs from the adapter, so custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(mViewPager);
        // 自定义Tab视图
        try {
            // Tab i gets the custom view for title i; an exception, such as a missing tab, is
            // logged and the remaining tabs keep their default views.
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.getTabAt(i).setCustomView(getTabView(i));
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 创建二维码扫码Fragment
     * 1、二维码扫码解析结果添加 连接
     * 2、pin码解析设置连接
     */
    private CaptureFragment buildCaptureFragment() {
        CaptureFragment captureFragment = CaptureFragment.newInstance(CastModel.currentCast.type == 4 || CastModel.currentCast.type == 5, false);
        // Each scan result passes the network and login checks before it is resolved; text with
        // the pin-code prefix goes to castByPinCode and anything else to connectByScanQrCode.
        captureFragment.setScanResultListener(new CaptureFragment.ScanResultListener() {
            
            @Override
            public void onResult(final String scanResult) {
                LePlayLog.i(TAG, "scan result=" + scanResult);
                // With no network, no lookup is attempted; cancelling the failure dialog restarts
                // scanning.
                if (!NetWorkUtils.isAvailable(Utils.getContext())) {
                    // 没网络不能连接。弹出失败框
                    DialogUtils.showDialog(ChooseDeviceActivity.this, 0, -1, -1, new DialogUtils.DialogListener() {
                        @Override
                        public void onCancel() {
                            resetScan();
                        }
                    });
                    return;
                }
                // Without the stored login flag, the login flow starts and scanning restarts;
                // doConnect makes the same check again before connecting.
                if (!SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().loginAuth(ChooseDeviceActivity.this);
                    resetScan();
                    return;
                }
                try {
                    // pincode 扫码连接
                    if (scanResult.contains("lebotype=lbcastcode&code=")) {
                        // The timeout is posted before the lookup starts, so a lookup that never
                        // answers still closes the screen after 15 seconds.
                        handler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
                        DialogUtils.showDialog(ChooseDeviceActivity.this, 1, 100, -1, null);
                        // replaceAll removes the prefix wherever it appears, and the next line
                        // removes every space, e.g. "lebotype=lbcastcode&code=12 34" becomes
                        // "1234".
                        String pinCode = scanResult.replaceAll("lebotype=lbcastcode&code=", "");
                        pinCode = pinCode.replaceAll(" ", "");
                        LePlayLog.i(TAG, "pin code is=" + pinCode);
                        SDKManager.getInstance().castByPinCode(pinCode, new ServiceInfoParseListener() {
                            @Override
                            public void onParseResult(int action, LelinkServiceInfo info) {
                                LePlayLog.i(TAG, "pin===" + action);
                                // Any answer, success or not, cancels this timeout; doConnect then
                                // posts a new one for the connection itself.
                                handler.removeMessages(TIME_OUT_WHAT);
                                // Action 1 is the success case, as the log text shows; any other
                                // action is passed to the failure dialog as its error value.
                                if (action == 1) {
                                    LePlayLog.i(TAG, "pin = PARCE_SUCCESS");
                                    doConnect(info);
                                } else {
                                    LePlayLog.i(TAG, "pin = Fail");
                                    DialogUtils.showDialog(ChooseDeviceActivity.this, 1, -1, action, new DialogUtils.DialogListener() {
                                        @Override
                                        public void onCancel() {
                                            resetScan();
                                        }
                                    });
                                }

                            }
                        });
                    } else {
                        connectByScanQrCode(scanResult);
                    }
                } catch (Exception e) {
                    // Exceptions are only logged; a timeout posted earlier in the block still
                    // fires.
                    LePlayLog.w(TAG, e);
                }
            }
        });
        return captureFragment;
    }

    /**
     * 初始化TabLayout 扫码 连接  监听指示器指向
     */
    private void initTab() {
        // A selected tab gets blue text and a visible indicator, an unselected one gets gray text
        // and a hidden indicator; tabs without a custom view are skipped.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabItemTv = (TextView) customView.findViewById(R.id.tab_item_text);
                    tabItemTv.setTextColor(getResources().getColor(R.color.blue_39));
                    customView.findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabItemTv = (TextView) customView.findViewById(R.id.tab_item_text);
                    tabItemTv.setTextColor(getResources().getColor(R.color.gray_94));
                    customView.findViewById(R.id.tab_item_indicator).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflated without a parent; position 0 gets the selected look here to match the page the
     * pager shows first, and later changes are styled by the listener from initTab.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tabItemTv = (TextView) view.findViewById(R.id.tab_item_text);
        View indicatorView = view.findViewById(R.id.tab_item_indicator);
        tabItemTv.setText(titles.get(position));
        if (position == 0) {
            tabItemTv.setTextColor(getResources().getColor(R.color.blue_39));
            indicatorView.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Registers for connect callbacks, which onDestroy removes, and must read isCompanyBeta before
     * initFragment uses it.
     */
    @Override
    protected void initData() {
        //设备连接状态监听
        ObserverManager.getInstance().add(this);
        // The "action" extra (0 if absent) is applied 500 ms later, and ViewPager clamps it to the
        // pages built, e.g. 2 with the two pages of type 5 shows page 1.
        isCompanyBeta = getIntent().getBooleanExtra("isCompanyBeta", false);
        initFragment();
        //当前位置
        final int action = getIntent().getIntExtra("action", 0);
        //滚动到指定位置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setPager(action);
            }
        }, 500);
    }

    @Override
    public void widgetClick(View v) {
        // Both the close icon and the back button close the screen through the overridden finish,
        // which plays the exit animation.
        switch (v.getId()) {
            case R.id.back_ib:
            case R.id.close_iv:
                finish();
                break;
        }
    }

    /**
     * 二维码扫码解析内容连接
     */
    private void connectByScanQrCode(String url) {
        // Like the pin-code path, this shows the connecting dialog and posts the timeout before
        // the lookup; the result goes either to doConnect or to a failure dialog whose cancel
        // restarts scanning.
        try {
            LePlayLog.i(TAG, "扫码连接地址 : " + url);
            DialogUtils.showDialog(ChooseDeviceActivity.this, 1, 100, -1, null);
            handler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
            SDKManager.getInstance().castByQRCode(url, new ServiceInfoParseListener() {
                @Override
                public void onParseResult(int action, LelinkServiceInfo info) {
                    LePlayLog.i(TAG, "onActivityResult:scanResult in try resultCode = " + action);
                    handler.removeMessages(TIME_OUT_WHAT);
                    if (action == 1) {
                        LePlayLog.i(TAG, "onActivityResult:scanResult PARCE_SUCCESS ");
                        doConnect(info);
                    } else {
                        // Unlike the pin-code path, which passes the action as the error value,
                        // this passes it in the type slot of the dialog.
                        DialogUtils.showDialog(ChooseDeviceActivity.this, 1, action, -1, new DialogUtils.DialogListener() {
                            @Override
                            public void onCancel() {
                                resetScan();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 连接设备，未登录时先登录，已连接时直接返回
     */
    public void doConnect(LelinkServiceInfo info) {
        try {
            // Without login, the connect is abandoned: login starts, and the scanner, the
            // device-list animation and the dialog are reset.
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth(ChooseDeviceActivity.this);
                resetScan();
                if (devicesFragment != null) {
                    devicesFragment.clearStateIvAnimation();
                }
                DialogUtils.disMissConnectDialog();
                return;
            }
            //如果已经连接上了此设备，则直接返回
            if (SDKManager.getInstance().isConnected(info)) {
                // An already connected device counts as success: RESULT_OK is returned without
                // reconnecting or posting a timeout.
                setResult(RESULT_OK);
                DialogUtils.disMissConnectDialog();
                finish();
                return;
            }
            LePlayLog.w(TAG, "start to connect uid=" + info.getUid() + " name=" + info.getName() + " isLocalWifi=" + info.isLocalWifi() + "types=" + info.getTypes());
            // The outcome arrives through onConnect or onDisConnect, which remove the timeout
            // message. If neither comes within 15 seconds, MyHandler disconnects every device
            // and closes the page.
            handler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
            SDKManager.getInstance().connect(info, 5);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onConnect(final LelinkServiceInfo info, int extra) {
        // Cancels the timeout before finishing so that MyHandler cannot disconnect the new device;
        // the finish with RESULT_OK runs on the UI thread.
        LePlayLog.i(TAG, "设备连接上了=========" + info);
        LePlayLog.i(TAG, " 连接的设备是个啥=" + info.getRcvPlf());
        //连接成功就停止超时
        handler.removeMessages(TIME_OUT_WHAT);
        // 切回主线程操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                DialogUtils.disMissConnectDialog();
                finish();
            }
        });
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, int errorType, int errorCode) {

        LePlayLog.i(TAG, "onDisConnect" + info + " " + errorType);
        // A disconnect also ends the timeout; cancelling the dialog restarts scanning and clears
        // the device-list animation.
        handler.removeMessages(TIME_OUT_WHAT);
        DialogUtils.showDialog(ChooseDeviceActivity.this, 2, errorType, errorCode, new DialogUtils.DialogListener() {
            @Override
            public void onCancel() {
                //断开连接的回调
                LePlayLog.w(TAG, "on Cancel========");
                resetScan();
                //清理添加动画
                if (devicesFragment != null) {
                    devicesFragment.clearStateIvAnimation();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Undoes every registration (observer, net listener) and removes all pending handler
        // messages, so a queued timeout cannot disconnect devices after the screen is gone.
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
        DialogUtils.disMissConnectDialog();
        handler.removeCallbacksAndMessages(null);
        DeviceCacheManager.getInstance().removeNetChangedListener(this);
    }

    /**
     * 设置某一页面显示
     */
    public void setPager(int index) {
        // Guards against a call made before initView has found the pager.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void finish() {
        // Plays the same transition that initView uses when the screen opens.
        super.finish();
        //界面动画
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
    }

    /**
     * 通知重置扫码界面
     */
    private void resetScan() {
        // Posts a CaptureEvent with true on the app event bus; the failure dialogs and login
        // redirects in this class restart the scanner this way.
        LeboEvent.getDefault().post(new CaptureEvent(true));
    }

    /**
     * time out handle
     */
    public static class MyHandler extends Handler {
        /**
         * Held weakly so that a queued timeout does not keep the activity alive.
         */
        private final WeakReference<Activity> weakReference;

        private MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On timeout the dialog is dismissed even if the activity is gone; with a live
            // activity, a toast is shown, all devices are disconnected and the screen closes.
            switch (msg.what) {
                case TIME_OUT_WHAT:
                    DialogUtils.disMissConnectDialog();
                    final ChooseDeviceActivity activity = (ChooseDeviceActivity) weakReference.get();
                    if (activity != null) {
                        LePlayLog.w(TAG, "connect time out!!");
                        ToastUtils.toastMessage(activity, Utils.getContext().
                                getResources().getString(R.string.disconnect_timeout_window), 7);
                        SDKManager.getInstance().disConnectAllDevices();
                        activity.finish();
                    }
                    break;
            }
        }
    }

    @LeboSubscribe
    public void enterpriseAuthResult(EnterpriseAuthEvent event) {
        try {
            // Clears any pending timeout before mirroring starts; any exception from startCast is
            // only logged.
            handler.removeMessages(TIME_OUT_WHAT);
            startCast();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 开始投屏，根据认证结果判断是否允许投屏
     */
    private void startCast() {
        // Uses the LAN flag of the currently connected device; local devices and company-beta mode
        // start mirroring directly.
        boolean isSameArea = SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi();
        //非企业测试且设备不在同一局域网时
        if (!isCompanyBeta && !isSameArea) {
            //已有企业投屏授权则直接投屏
            if (SpUtils.getBoolean("enterprise_could_cast_auth", false)) {
                // A remote device mirrors directly only when the stored enterprise cast permission
                // is set; otherwise the cloud one-to-one auth flow runs instead.
                SDKManager.getInstance().startMirror(false);
            } else {
                UserAuthHelper.getInstance().mirrorOneToOneCloud(this, false);
            }
        } else {
            SDKManager.getInstance().startMirror(false);
        }
    }
}
