/*
 * Connects to a dongle over Bluetooth GATT to hand it the Wi-Fi settings passed as intent extras,
 * switching between connecting, success and failure panels. initData reads the extras, builds a
 * GattHelper with the credentials and starts the connection, posting a CONNECT_FAILURE message
 * that fires after 60 seconds unless a callback removes it first. GattHelper callbacks change the
 * panels on the UI thread; onGetDevice releases the GATT link, calls connect at once and schedules
 * RE_TRY_CONNECT after 2 seconds to call it again. In hotel mode the success panel moves the phone
 * onto the dongle's access point with a 10-second countdown, otherwise it stores the bound name
 * and starts a device search. onDestroy clears pending messages, the countdown, the
 * ObserverManager registration and the GATT link.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.common.listeners.ConnectListener;
import com.hpplay.happycast.common.manager.ObserverManager;
import com.hpplay.happycast.common.util.WifiUtils;
import com.hpplay.dongle.helper.DongleDevice;
import com.hpplay.dongle.helper.GattHelper;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Bluetooth连接界面
 */
public class DongleBlueToothActivity extends BaseActivity implements ConnectListener {
    /**
     * Message codes handled by MyHandler: CONNECT_FAILURE is the connection timeout and
     * RE_TRY_CONNECT repeats the connect call after onGetDevice.
     */
    private static final int CONNECT_FAILURE = 0x1;
    private static final int RE_TRY_CONNECT = 0x2;
    private static final String TAG = "DongleBlueToothActivity";
    private Button changeWifiBtn;
    private DongleDevice dongleDevice;
    private GattHelper gattHelper;
    private int hotelMode;
    /**
     * Set only in onSuccess and never cleared; the timeout handler reads it to skip the failure
     * panel once a success arrived.
     */
    private boolean isSuccess;
    private RelativeLayout mConnectedHotelVs;
    private RelativeLayout mConnectedVs;
    private ImageView mConnectingIv;
    private LinearLayout mConnectingVs;
    private RelativeLayout mUnConnectedVs;
    private int wifiHidden;
    private String wifiName;
    private String wifiPw;
    private int wifiType;
    private boolean isHotelModel = false;
    /**
     * Timeout in milliseconds, 60000 ms being 60 seconds, before CONNECT_FAILURE is handled.
     */
    private final int connectTimeOut = 60000;
    /**
     * A static handler holding a weak reference, so delayed messages pending for up to 60 seconds
     * do not keep a destroyed activity alive.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_blue_tooth;
    }

    @Override
    protected void initView() {
        mConnectingVs = (LinearLayout) $(R.id.dongle_connecting_vs);
        mConnectedVs = (RelativeLayout) $(R.id.dongle_connect_success_vs);
        mConnectedHotelVs = (RelativeLayout) $(R.id.dongle_connect_success_hotel_model_vs);
        mUnConnectedVs = (RelativeLayout) $(R.id.dongle_connect_failure_vs);
        mConnectingIv = (ImageView) $(R.id.dongleLink_connect_load_iv);
        // Touches outside the window do not close this screen while a connection is in progress.
        setFinishOnTouchOutside(false);
        // 开始动画
        startAnimation();
    }

    @Override
    protected void setListener() {
        ObserverManager.getInstance().add(this);
    }

    @Override
    protected void initData() {
        try {
            dongleDevice = getIntent().getParcelableExtra("btDevice");
            wifiName = getIntent().getStringExtra("wifiName");
            wifiPw = getIntent().getStringExtra("wifiPwd");
            // Missing extras default to wifiType -1 and to 0 for wifiHidden and hotelMode.
            wifiType = getIntent().getIntExtra("wifiType", -1);
            wifiHidden = getIntent().getIntExtra("wifiHidden", 0);
            hotelMode = getIntent().getIntExtra("hotelMode", 0);
            // Only the value 1 turns hotel mode on; any other value, including a missing extra,
            // gives the normal success panel.
            if (hotelMode == 1) {
                isHotelModel = true;
            } else {
                isHotelModel = false;
            }

            // Exceptions from reading the extras or starting the connection are logged and not
            // rethrown.
            initHelper();
            startConnect();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    private void initHelper() {
        gattHelper = new GattHelper();
        gattHelper.init(wifiName, wifiPw, wifiType, hotelMode, wifiHidden);
        gattHelper.setGattHelperCallBack(new GattHelper.GattHelperCallBack() {
            @Override
            public void onSuccess() {
                // Recorded before the UI switch so a timeout message already running checks the
                // updated flag.
                isSuccess = true;
                // Cancels the pending 60-second timeout so it cannot show the failure panel after
                // success; the view change goes through runOnUiThread so it runs on the main
                // thread whichever thread GattHelper calls back on.
                mMyHandler.removeMessages(CONNECT_FAILURE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        successView();
                    }
                });
            }

            @Override
            public void onFailure() {
                // Removes the timeout here as well, so the failure panel is not shown a second
                // time when the timer later fires.
                mMyHandler.removeMessages(CONNECT_FAILURE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failView();
                    }
                });
            }

            @Override
            public void onGetDevice(List<String> params) {
                // Disconnects and nulls the helper first; a later startConnect rebuilds it through
                // its null check.
                releaseGatt();
                connect(params);
                Message msg = new Message();
                msg.what = RE_TRY_CONNECT;
                msg.obj = params;
                // Queues the same params list to be passed to connect again after 2000 ms through
                // RE_TRY_CONNECT.
                mMyHandler.sendMessageDelayed(msg, 2000);
            }
        });
    }

    private void connect(List<String> params) {
        try {
            // Expects at least four entries with a numeric third one; a shorter list or a
            // non-numeric value throws, which is caught and logged.
            String pid = params.get(0);
            String bid = params.get(1);
            int appState = Integer.parseInt(params.get(2));
            String sendCode = params.get(3);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void startConnect() {
        // After releaseGatt has nulled the helper, a reconnect from the failure panel rebuilds it
        // here with the credentials stored by initData.
        if (gattHelper == null) {
            initHelper();
        }
        gattHelper.connect(dongleDevice.getBluetoothDevice());
        Message msg = new Message();
        msg.what = CONNECT_FAILURE;
        // The timeout is posted again on each attempt, so a retry gets its own 60-second window.
        mMyHandler.sendMessageDelayed(msg, connectTimeOut);
    }

    /**
     * 连接动画
     */
    private void startAnimation() {
        mConnectingVs.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip_connect);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the connecting animation at constant speed.
        animation.setInterpolator(lin);
        mConnectingIv.startAnimation(animation);
    }

    private void successView() {
        if (mConnectingIv != null) {
            mConnectingIv.clearAnimation();
        }
        mConnectingVs.setVisibility(View.GONE);
        // Hotel mode shows the access-point switching panel; otherwise the plain success panel is
        // shown.
        if (isHotelModel) {
            mConnectedHotelVs.setVisibility(View.VISIBLE);
            changeWifiBtn = (Button) mConnectedHotelVs.findViewById(R.id.change_wifi_btn);
            changeWifiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LePlayLog.i(TAG, "切换热点===name:" + dongleDevice.getApName());
                    // On Android 10 (API level Q) and above the app opens the Wi-Fi settings
                    // screen and closes all activities instead of joining the network itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Utils.openWifiSetting();
                        ActivityUtils.getInstance().exitAllActivitys();
                    } else {
                        // Both the access-point name and password are needed to join directly; if
                        // either is null it falls back to the settings screen.
                        if (dongleDevice.getApName() != null && dongleDevice.getApPwd() != null) {
                            WifiUtils wifiUtils = new WifiUtils();
                            wifiUtils.connectWifi(dongleDevice.getApName(), dongleDevice.getApPwd());
                            // The button then shows a countdown, and every activity is closed once
                            // it reaches its end.
                            quitDownTime(changeWifiBtn);
                        } else {
                            Utils.openWifiSetting();
                            ActivityUtils.getInstance().exitAllActivitys();
                        }
                    }
                }
            });
        } else {
            mConnectedVs.setVisibility(View.VISIBLE);
            Button mConnectedBtn = (Button) mConnectedVs.findViewById(R.id.dongle_connected_btn);
            mConnectedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dongleDevice != null) {
                        // Saves the Bluetooth device name under "bindDongle" before closing all
                        // screens and starting a device search.
                        String name = dongleDevice.bluetoothDevice.getName();
                        SpUtils.putString("bindDongle", name);
                    }
                    ActivityUtils.getInstance().exitAllActivitys();
                    DeviceCacheManager.getInstance().startSearch();
                }
            });
        }
    }

    private void failView() {
        if (mConnectingIv != null) {
            mConnectingIv.clearAnimation();
        }
        mConnectingVs.setVisibility(View.GONE);
        mUnConnectedVs.setVisibility(View.VISIBLE);
        // These listeners are set again each time failView runs, replacing the earlier ones on the
        // same views.
        View mCloseBtn = mUnConnectedVs.findViewById(R.id.close_ib);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button mReconnectBtn = (Button) mUnConnectedVs.findViewById(R.id.re_connect_btn);
        mReconnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying hides the failure panel, restarts the animation and reconnects,
                // rebuilding the helper if it was released.
                mUnConnectedVs.setVisibility(View.GONE);
                startAnimation();
                startConnect();
            }
        });
    }

    @Override
    public void onDisConnect(final LelinkServiceInfo info, final int info2) {
        LePlayLog.i(TAG, "连接失败");
    }

    @Override
    public void onConnect(final LelinkServiceInfo lelinkServiceInfo, final int i) {
        LePlayLog.i(TAG, "连接成功");
        // Any connection reported through ObserverManager closes every activity, this one
        // included.
        ActivityUtils.getInstance().exitAllActivitys();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<Activity> activityWeakReference;

        /**
         * 为避免内存泄露问题
         *
         * @param activity 当前保存页面弱引用
         */
        private MyHandler(final Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // The cast holds because the only construction of MyHandler passes this activity.
            DongleBlueToothActivity activity = (DongleBlueToothActivity) activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case CONNECT_FAILURE:
                        // 连接超时处理
                        if (!activity.isSuccess) {
                            // The failure panel is shown only if no success has been recorded by
                            // the time the 60 seconds run out.
                            activity.failView();
                        }
                        break;
                    case RE_TRY_CONNECT:
                        List<String> params = (List<String>) msg.obj;
                        activity.connect(params);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    private CountDownTimer countDownTimer;

    /**
     * 自动退出界面的计时器
     *
     * @param mDownTimer 计时器显示的Button
     */
    private void quitDownTime(final Button mDownTimer) {
        // Cancels any earlier countdown so repeated taps do not stack timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 10000 ms in 1000 ms ticks; onTick truncates the remaining time, so l = 9995 shows
        // "9 S".
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                // 每过一秒显示的数值
                String s = (int) (l / 1000) + " S";
                mDownTimer.setText(getResources().getString(R.string.change_wifi_ing) + "(" + s + ")");
            }

            @Override
            public void onFinish() {
                // 十秒后执行的任务
                ActivityUtils.getInstance().exitAllActivitys();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null removes every pending timeout and retry message, so none reaches a destroyed
        // screen.
        mMyHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ObserverManager.getInstance().remove(this);
        // Done last so the GATT link is closed after the other callbacks are detached.
        releaseGatt();
    }

    /**
     * Nulls the helper after disconnecting, so a second call does nothing.
     */
    private void releaseGatt() {
        if (gattHelper != null) {
            gattHelper.disConnect();
            gattHelper = null;
        }
    }

}
