/*
 * Drives one Bluetooth provisioning attempt for a dongle: it connects over an SPP channel, sends
 * Wi-Fi settings taken from the launching intent, and shows a connecting, connected or failed
 * layout. onCreate reads the extras, registers a pairing-request receiver, finds the views (which
 * starts the first connect) and wires the buttons. Channel callbacks hop onto the UI thread, send
 * the comma-joined settings once the channel reports state 3, and map a reply of "1" or "0" to
 * success or failure. A 25-second CountDownTimer reports failure if no result arrives, and the
 * retry button reruns the same connect path.
 */
package com.hpplay.happycast.activitys;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.channel.ChannelCallback;
import com.hpplay.happycast.channel.SppChannel;
import com.hpplay.dongle.helper.DongleDevice;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.happycast.util.ClsUtils;

/**
 * 搜索配网界面
 */
public class DongleCustomBtActivity extends Activity {
    private static final String TAG = "DongleCustomBtActivity";
    /**
     * Timeout in milliseconds for the CountDownTimer built in startConnect: 25 * 1000 = 25000 ms.
     */
    private static final int CONNECTTIME = 25 * 1000;
    private RelativeLayout dongle_connected_rl;
    private RelativeLayout dongle_connectting_rl;
    private RelativeLayout dongle_unconnected_rl;
    private ImageView dongleLink_connect_load_iv;
    private TextView dongleLink_connected_tv;
    private TextView dongle_unconnected_tv;
    private TextView dongleLink_back_tv;
    private TextView dongle_connected_tv;
    private CountDownTimer connectTimer;
    private ObjectAnimator mCircleAnimator;

    /**
     * Set to true only in successView, so a later state-1 callback no longer switches the screen
     * to the failure layout.
     */
    private boolean isConnected = false;
    private DongleDevice dongleDevice;
    /**
     * Replaced by the intent extras; getStringExtra returns null for a missing key, which string
     * concatenation would write as "null" in the payload.
     */
    private String wifiname = "";
    private String wifipwd = "";
    String wifimac = "";
    /**
     * Defaults to -1 when the launching intent carries no "wifiType" extra.
     */
    private int wifiType;
    /**
     * Created lazily by getChannel; the callback reads this field directly, which works because
     * every connect goes through getChannel first.
     */
    private SppChannel mChannel;
    private int wifihidden;
    private int hotelmode;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongle_blue_tooth);
        ActivityUtils.getInstance().addActivity(this);
        try {
            // Any exception here is swallowed, leaving the fields at their defaults.
            dongleDevice = ((DongleDevice) getIntent().getParcelableExtra("btDevice"));
            wifiname = getIntent().getStringExtra("wifiname");
            wifipwd = getIntent().getStringExtra("wifipwd");
            wifiType = getIntent().getIntExtra("wifiType", -1);
            wifihidden = getIntent().getIntExtra("wifihidden", 0);
            hotelmode = getIntent().getIntExtra("hotelmode", 0);
        } catch (Exception e) {

        }
        // The pairing receiver is registered before initViews, which starts connecting, so a
        // pairing request raised by that connect is caught; setListener must run after initViews
        // because it uses the views found there.
        initData();
        initViews();
        setListener();
    }

    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        // High priority lets this receiver see the ordered pairing broadcast early enough for
        // abortBroadcast to hold it back from lower-priority receivers.
        intentFilter.setPriority(1000);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void setListener() {
        dongleLink_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dongle_unconnected_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeLog.i(TAG, "onClick.");
                startConnect();
            }
        });
        dongle_connected_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.getInstance().exitAllActivitys();
            }
        });
    }

    // 连接dongle
    private void startConnect() {
        // Each attempt shows the spinner, asks the channel to connect to the dongle's
        // BluetoothDevice, then replaces any earlier timer so retries never leave two timeouts
        // running.
        connnectView();
        getChannel().connectDevice(dongleDevice.getBluetoothDevice());
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // onTick does nothing; only onFinish matters, switching to the failure layout, which also
        // disconnects the channel.
        connectTimer = new CountDownTimer(CONNECTTIME, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                failView();
            }
        };
        if (connectTimer != null) {
            connectTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinning loader while the screen is not in the foreground.
        if (dongleLink_connect_load_iv != null) {
            dongleLink_connect_load_iv.clearAnimation();
        }
    }

    private void initViews() {
        dongle_connected_rl = findViewById(R.id.dongle_connected_rl);
        dongle_connectting_rl = findViewById(R.id.dongle_connectting_rl);
        dongle_unconnected_rl = findViewById(R.id.dongle_unconnected_rl);
        dongleLink_connect_load_iv = findViewById(R.id.dongleLink_connect_load_iv);
        dongleLink_connected_tv = findViewById(R.id.dongleLink_connected_tv);
        dongle_unconnected_tv = findViewById(R.id.dongle_unconnected_tv);
        dongleLink_back_tv = findViewById(R.id.dongleLink_back_tv);
        dongle_connected_tv = findViewById(R.id.dongle_connected_tv);
        startConnect();
    }

    // 连接成功
    private void successView() {
        LeLog.i(TAG, "dongle time successView  = " + System.currentTimeMillis());
        if (dongleLink_connect_load_iv != null) {
            dongleLink_connect_load_iv.clearAnimation();
        }
        isConnected = true;
        dongle_connected_rl.setVisibility(View.VISIBLE);
        dongle_connectting_rl.setVisibility(View.GONE);
        dongle_unconnected_rl.setVisibility(View.GONE);
        // The one-second delay keeps the connected layout visible briefly before every tracked
        // activity is closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.getInstance().exitAllActivitys();
            }
        }, 1000L);
    }

    // 连接失败
    private void failView() {
        if (dongleLink_connect_load_iv != null) {
            dongleLink_connect_load_iv.clearAnimation();
        }
        dongle_unconnected_rl.setVisibility(View.VISIBLE);
        dongle_connectting_rl.setVisibility(View.GONE);
        dongle_connected_rl.setVisibility(View.GONE);
        // Disconnecting here means a retry from the unconnected button starts from a closed
        // channel.
        getChannel().disconnect();
    }

    // 显示正在连接
    private void connnectView() {
        dongle_connectting_rl.setVisibility(View.VISIBLE);
        dongle_connected_rl.setVisibility(View.GONE);
        dongle_unconnected_rl.setVisibility(View.GONE);
        if (dongleLink_connect_load_iv != null) {
            // The tip_second animation is given a linear interpolator so the loader turns at an
            // even rate.
            Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.tip_second);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setInterpolator(interpolator);
            dongleLink_connect_load_iv.startAnimation(circle_anim);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LeLog.i(TAG, "onStop");
        // Leaving the screen drops the Bluetooth link; coming back does not reconnect until the
        // retry button is pressed.
        getChannel().disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消广播监听接口
        if (mBroadcastReceiver != null) {
            // The receiver is a field set at construction, so this check always passes and the
            // receiver from initData is unregistered.
            unregisterReceiver(mBroadcastReceiver);
        }
        LeLog.i(TAG, "onDestroy");
        // Cancelling prevents onFinish from calling failView and touching the channel after the
        // activity is gone.
        if (connectTimer != null) {
            connectTimer.cancel();
        }
    }

    private ChannelCallback mChannelCallback = new ChannelCallback() {
        @Override
        public void onConnectionStateChange(final int newState) {
            super.onConnectionStateChange(newState);
            // Both branches change views or read activity state, so the work runs on the UI thread
            // rather than the channel's calling thread.
            DongleCustomBtActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LeLog.i(TAG, "mChannelCallback newState = " + newState);
                    // State 1 counts as a failure only while no success reply has been received.
                    if (newState == 1) {
                        if (!isConnected) {
                            failView();
                        }
                    }
                    // 通道就绪后下发配网参数
                    if (newState == 3) {
                        try {
                            // Example: name "Home", password "abc12345", hidden 0, type 2, hotel
                            // mode 0 gives "Home,abc12345,0,2,0", in the order name, password,
                            // hidden, type, hotel mode.
                            String dongledata = wifiname + "," + wifipwd + "," + wifihidden + "," + wifiType + "," + hotelmode;
                            // The logged line leaves out the password.
                            LeLog.i(TAG, "mChannelCallback info = " + wifiname + "," + wifihidden + "," + wifiType + "," + hotelmode);
                            mChannel.sendData(dongledata.getBytes());
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }
                    }
                }
            });
        }

        @Override
        public void onParamsUpdate() {
            super.onParamsUpdate();
        }

        @Override
        public void onDataReceive(final byte[] data) {
            super.onDataReceive(data);
            // The bytes are decoded with the platform default charset, both here and in the
            // comparisons below.
            LeLog.i(TAG, "onDataReceive data =" + new String(data));
            DongleCustomBtActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        // Only an exact "1" or "0" changes the screen; any other reply is ignored
                        // and the timeout stays in charge.
                        if ("1".equals(new String(data))) {
                            successView();
                        } else if ("0".equals(new String(data))) {
                            failView();
                        }
                    }
                }
            });
        }
    };


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LeLog.i(TAG, "action: " + intent.getAction());
            if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(intent.getAction())) {
                BluetoothDevice btDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Requests from any device other than the selected dongle are left to the system
                // untouched.
                if (!isTargetDevice(btDevice)) {
                    LeLog.i(TAG, "pairing request from other device ignored");
                    return;
                }
                try {
                    // Pairing is confirmed through ClsUtils, the broadcast is aborted so
                    // lower-priority receivers do not act on it, and then a fixed PIN string is
                    // supplied; any failure is only logged.
                    ClsUtils.setPairingConfirmation(btDevice.getClass(), btDevice, true);
                    abortBroadcast();
                    ClsUtils.setPin(btDevice.getClass(), btDevice, "1234");
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        }
    };

    /**
     * Matches on Bluetooth address, ignoring case, and answers false when either device or the
     * target's address is null.
     */
    private boolean isTargetDevice(BluetoothDevice btDevice) {
        if (btDevice == null || dongleDevice == null) {
            return false;
        }
        BluetoothDevice target = dongleDevice.getBluetoothDevice();
        return target != null && target.getAddress() != null
                && target.getAddress().equalsIgnoreCase(btDevice.getAddress());
    }

    public SppChannel getChannel() {
        // One channel instance, bound to mChannelCallback, is reused for connect, sendData and
        // disconnect.
        if (mChannel == null) {
            mChannel = new SppChannel(this, mChannelCallback);
        }
        return mChannel;
    }
}
