/*
 * Sends Wi-Fi credentials to a dongle through WifiConfigHelper and shows a connecting, success,
 * hotel-mode success or failure panel. initView shows the connecting panel first. initData then
 * reads the network details, hotel mode and uid from the intent, registers the helper callbacks,
 * sends the config and queues a 60-second timeout. State 66 from the helper shows the result and
 * removes the timeout, while state 22 or the timeout shows the failure panel. A helper disconnect
 * or state change closes the screen.
 */
package com.hpplay.dongle.activities;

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

import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.WifiConfigHelper;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.receivers.ModuleCommunicationReceiver;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.util.WifiUtils;
import com.hpplay.dongle.R;
import com.hpplay.dongle.helper.DongleDevice;

import java.lang.ref.WeakReference;

public class DongleBlueToothActivity extends BaseActivity {

    private static final String TAG = "DongleBlueToothActivity";
    private LinearLayout connectingView;
    private RelativeLayout connectSuccessView;
    private RelativeLayout hotelSuccessView;
    private RelativeLayout connectFailureView;
    private ImageView loadingImage;
    private boolean isHotelMode = false;
    private DongleDevice dongleDevice;
    private String wifiName;
    private String wifiPwd;
    private String bssid;
    private int wifiType;
    private int hotelModeType;
    private int wifiHidden;
    private boolean connectFinished;
    private static final int MSG_TIMEOUT = 1;
    /**
     * 60 * 1000 = 60000 ms. The failure panel appears this long after startConnect unless
     * showResultView or onDestroy removes the pending message first.
     */
    private final int TIMEOUT_MS = 60 * 1000;
    /**
     * Taken from the intent. It is saved as the "bindDongle" preference only when the user
     * confirms a non-hotel success.
     */
    String uid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_blue_tooth;
    }

    @Override
    protected void initData() {
        try {
            dongleDevice = (DongleDevice) getIntent().getParcelableExtra("btDevice");
            wifiName = getIntent().getStringExtra("wifiName");
            wifiPwd = getIntent().getStringExtra("wifiPwd");
            wifiType = getIntent().getIntExtra("wifiType", -1);
            wifiHidden = getIntent().getIntExtra("wifiHidden", 0);
            hotelModeType = getIntent().getIntExtra("hotelMode", 0);
            uid = getIntent().getStringExtra("uid");
            bssid = getIntent().getStringExtra("bssid");
            // A hotelMode extra of 1 selects hotel mode. Any other value, including the default 0
            // when the extra is missing, gives the normal success panel.
            isHotelMode = hotelModeType == 1 ? true : false;
            // The callbacks are registered before startConnect, so they are already in place when
            // the send begins.
            registerCallbacks();
            startConnect();
        } catch (Exception e) {
            // A failure while reading extras or sending is only logged. The screen keeps whatever
            // panel is showing.
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void initView() {
        connectingView = (LinearLayout) $(R.id.dongle_connecting_vs);
        connectSuccessView = (RelativeLayout) $(R.id.dongle_connect_success_vs);
        hotelSuccessView = (RelativeLayout) $(R.id.dongle_connect_success_hotel_model_vs);
        connectFailureView = (RelativeLayout) $(R.id.dongle_connect_failure_vs);
        loadingImage = (ImageView) $(R.id.dongleLink_connect_load_iv);

        // Touching outside the window does not close it, so the screen cannot be dismissed that
        // way while the send is running.
        setFinishOnTouchOutside(false);
        showConnectingView();
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void widgetClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Removing the queued timeout and cancelling the countdown keeps either one from touching
        // views or closing activities after this screen is gone.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each call sets the two button listeners again, replacing earlier ones. Reconnect hides the
     * failure panel and restarts the spinner, then finishes the activity without calling
     * startConnect.
     */
    private void showFailureView() {
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        connectingView.setVisibility(View.GONE);
        connectFailureView.setVisibility(View.VISIBLE);

        connectFailureView.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button reconnect = (Button) connectFailureView.findViewById(R.id.re_connect_btn);

        reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectFailureView.setVisibility(View.GONE);
                showConnectingView();
                finish();
            }
        });
    }

    private void registerCallbacks() {
        // A disconnect or state change reported by the helper closes this screen. onWriteStart
        // does nothing.
        WifiConfigHelper.getInstance().addConfigCallback(new WifiConfigHelper.ConfigCallback() {
            @Override
            public void onWriteStart() {
            }

            @Override
            public void onDisconnected() {
                finish();
            }

            @Override
            public void onStateChange() {
                finish();
            }
        });
        WifiConfigHelper.getInstance().setStateCallback(new WifiConfigHelper.StateCallback() {
            @Override
            public void onState(int state) {
                // The state may arrive off the main thread, so view changes are posted with
                // runOnUiThread. States other than 66 and 22 are ignored.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (state == 66) {
                            showResultView();
                        } else if (state == 22) {
                            showFailureView();
                        }
                    }
                });
            }
        });
    }

    /**
     * A static class holding only a WeakReference, so the queued delayed message does not keep a
     * closed activity reachable for up to a minute. If the reference has been cleared, nothing is
     * shown.
     */
    private static class ConnectTimeoutHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            DongleBlueToothActivity activity = (DongleBlueToothActivity) activityRef.get();
            switch (msg.what) {
                case DongleBlueToothActivity.MSG_TIMEOUT:
                    if (activity != null && !activity.connectFinished) {
                        activity.showFailureView();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        private ConnectTimeoutHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Created during construction, which for an activity runs on the main thread. The no-argument
     * Handler constructor binds to that thread's Looper, so handleMessage may touch views.
     */
    private ConnectTimeoutHandler timeoutHandler = new ConnectTimeoutHandler((Activity) DongleBlueToothActivity.this);
    private Button changeWifiButton;
    private CountDownTimer countDownTimer;

    /**
     * Any running countdown is replaced. It lasts 10000 ms with 1000 ms ticks, and the label shows
     * whole seconds left: a tick at 9500 ms gives 9500 / 1000 = 9, shown as "(9 S)". When it
     * finishes, every activity is closed.
     */
    private void startCountdown(final Button view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millis) {
                String second = (int) (millis / 1000) + " S";
                view.setText(getResources().getString(R.string.change_wifi_ing) + "(" + second + ")");
            }

            @Override
            public void onFinish() {
                ActivityUtils.getInstance().exitAllActivitys();
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts the tip_connect animation on the loading image. The linear interpolator keeps its
     * rate constant.
     */
    private void showConnectingView() {
        connectingView.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip_connect);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        loadingImage.startAnimation(animation);
    }

    /**
     * The credentials are sent first, then a new MSG_TIMEOUT message is queued for TIMEOUT_MS
     * later.
     */
    private void startConnect() {
        WifiConfigHelper.getInstance().sendWifiConfig(wifiName, wifiPwd, bssid, wifiType, hotelModeType, wifiHidden);
        Message msg = new Message();
        msg.what = MSG_TIMEOUT;
        timeoutHandler.sendMessageDelayed(msg, TIMEOUT_MS);
    }

    private void showResultView() {
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        // The timeout is removed before the success panel is shown, so it cannot later replace
        // that panel with the failure one.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        connectingView.setVisibility(View.GONE);
        if (isHotelMode) {
            // 连上热点并显示切换热点按钮
            hotelSuccessView.setVisibility(View.VISIBLE);
            changeWifiButton = (Button) hotelSuccessView.findViewById(R.id.change_wifi_btn);
            changeWifiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LePlayLog.i(TAG, "切换热点===name:" + dongleDevice.getIp());
                    // On API level 29 and above, Wi-Fi settings are opened and all activities
                    // closed without a direct connect. Below 29, connectWifi is tried only when
                    // the device's IP and alias are both non-null.
                    if (Build.VERSION.SDK_INT >= 29) {
                        Utils.openWifiSetting();
                        ActivityUtils.getInstance().exitAllActivitys();
                    } else {
                        if (dongleDevice.getIp() == null || dongleDevice.getAlias() == null) {
                            Utils.openWifiSetting();
                            ActivityUtils.getInstance().exitAllActivitys();
                        } else {
                            new WifiUtils().connectWifi(dongleDevice.getIp(), dongleDevice.getAlias());
                            // After connectWifi is called, the same button counts down 10 seconds
                            // before everything closes.
                            startCountdown(changeWifiButton);
                        }
                    }
                }
            });
        } else {
            connectSuccessView.setVisibility(View.VISIBLE);
            Button successCon = (Button) connectSuccessView.findViewById(R.id.dongle_connected_btn);
            successCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uid is saved under "bindDongle" before all activities are closed and a
                    // device search is requested.
                    SpUtils.putString("bindDongle", uid);
                    ActivityUtils.getInstance().exitAllActivitys();
                    ModuleCommunicationReceiver.getInstance().notifySearchDevice();
                }
            });
        }


    }

}
