/*
 * Runs a dongle screen-mirroring connection in two stages, both handled by this one activity
 * class. When launched with a Bluetooth device, it connects over BLE through GattMirrorHelper and
 * receives a Wi-Fi P2P MAC address. It then scans with WifiP2pController and, once the scan stops,
 * connects to that MAC; a 30-second timeout switches to the failure view. A MSG_CONNECT message
 * carrying a LelinkServiceInfo makes the activity relaunch itself with that info, and the new
 * instance starts mirroring through LelinkSourceSDK and shows the success view. Player callbacks
 * and timeouts reach the UI through a Handler that holds the activity weakly.
 */
package com.hpplay.dongle.activities;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.GattMirrorHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.wifip2p.WifiP2pController;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class WifiP2PConnectActivity extends Activity {
    private static final String TAG = "WifiP2PConnectActivity";
    /**
     * Message codes handled by WifiP2PConnectHandler; for MSG_CONNECT, msg.obj must be a
     * LelinkServiceInfo, since the handler casts it.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_SEARCH_TIMEOUT = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_STOP = 4;

    /**
     * Set when the BLE connect starts and again when mirroring starts; onStart measures the
     * elapsed time from this value.
     */
    private long startTime = 0;
    private LinearLayout connectingLayout;
    private LinearLayout successLayout;
    private LinearLayout failureLayout;
    private GattMirrorHelper bleClient;
    private BluetoothDevice bluetoothDevice;
    private WifiP2pController mirrorController;
    private List<String> deviceList = null;
    /**
     * Filled from the BLE info with code 1 just before the scan starts, so it is already set when
     * onScanStopped connects to it.
     */
    private String mac;
    /**
     * Created with the activity and also handed to WifiP2pController, so controller and player
     * events share one message queue.
     */
    private WifiP2PConnectHandler handler = new WifiP2PConnectHandler(this);
    private boolean playListenerSet = false;

    /**
     * Back is ignored on purpose, so the user can only leave through the cancel, stop or failure
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole connect and mirroring session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mirrorController = new WifiP2pController(this, handler, new WifiP2pController.Listener() {

            @Override
            public void onScanStarted() {

            }

            // The connection to the MAC is made only after the scan has stopped, not while it is
            // still running.
            @Override
            public void onScanStopped() {
                if (mirrorController != null) {
                    mirrorController.connectToAddress(mac);
                }
            }
        });

        LelinkServiceInfo info = getIntent().getParcelableExtra("lelinkServiceInfo");
        // A LelinkServiceInfo extra exists only after restartWithInfo, so its presence marks the
        // second, mirroring instance.
        boolean simulate = info != null;
        if (simulate) {
            // The theme must be set before setContentView, so the layout is inflated with it.
            setTheme(R.style.AppPageTheme);
            startMirror3(info);
        }
        setContentView(R.layout.activity_wifi_p2p_connect);
        initViews();
        dispatchStartMode(simulate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy===================");
        releaseBle();
        releaseMirror();
        // Only the mirroring instance set the SDK's play listener; it lets go of it here.
        if (playListenerSet) {
            LelinkSourceSDK.getInstance().setPlayListener(null);
        }
    }

    protected void dispatchStartMode(boolean simulate) {
        if (simulate) {
            showSuccessView();
        } else {
            // Without a "device" extra, connectBle still installs its listener but never calls
            // connect.
            bluetoothDevice = getIntent().getParcelableExtra("device");
            connectBle();
        }
    }

    protected void initViews() {
        setFinishOnTouchOutside(false);
        connectingLayout = findViewById(R.id.dongle_connecting_vs);
        View conectC = connectingLayout.findViewById(R.id.cancel_tv);
        conectC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every pending message drops the 30-second timeout, so it cannot show
                // the failure view after the activity has finished.
                handler.removeCallbacksAndMessages(null);
                if (mirrorController != null) {
                    mirrorController.cancelPendingConnect();
                }
                finish();
            }
        });

        successLayout = findViewById(R.id.dongle_connect_success_vs);
        failureLayout = findViewById(R.id.dongle_connect_failure_vs);
    }

    private void connectBle() {
        connectingLayout.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
        // A client is built only when none exists; showFailureView calls releaseBle, which clears
        // it, so the retry button builds a fresh one.
        if (bleClient == null) {
            bleClient = new GattMirrorHelper();
            bleClient.setListener(new GattMirrorHelper.MirrorCallback() {
                @Override
                public void onInfo(int what, List<String> list) {
                    // 1: wifi p2p MAC address, 2: wifi p2p transport device info
                    switch (what) {
                        case 1:
                            // An empty list makes get(0) throw; the exception is logged and no
                            // scan starts.
                            try {
                                mac = list.get(0);
                                LePlayLog.i(TAG, "BLE获取到 wifi p2p mac地址:" + mac);
                                startSearch();
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            break;
                        case 2:
                            deviceList = list;
                            LePlayLog.i(TAG, "BLE获取到wifi p2p 传输设备信息:" + deviceList.toString());
                            searchDevice(deviceList);
                            break;
                    }
                }
            });
            if (bluetoothDevice != null) {
                startTime = System.currentTimeMillis();
                bleClient.connect(bluetoothDevice);
            }
        }
    }

    private void stopMirror() {
        if (mirrorController != null) {
            mirrorController.disconnect();
        }
    }

    /**
     * Expects uid, ip, port and name at indexes 0 to 3 and only logs them. For example, a port of
     * "7000" parses to 7000, while "abc" or a list with fewer than four entries throws, and the
     * exception is caught and logged.
     */
    private void searchDevice(List<String> info) {
        try {
            String uid = info.get(0);
            String ip = info.get(1);
            int port = Integer.parseInt(info.get(2));
            String name = info.get(3);
            LePlayLog.i(TAG, "SDK开始查找设备: ip=" + ip + " port:" + port + " uid:" + uid + " name=" + name);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity alive.
     */
    private static class WifiP2PConnectHandler extends Handler {
        WeakReference<WifiP2PConnectActivity> activityRef;

        private WifiP2PConnectHandler(WifiP2PConnectActivity activity) {
            this.activityRef = new WeakReference<WifiP2PConnectActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            WifiP2PConnectActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CONNECT:
                    activity.restartWithInfo((LelinkServiceInfo) msg.obj);
                    break;
                case MSG_SEARCH_TIMEOUT:
                    activity.showFailureView();
                    break;
                case MSG_ERROR:
                    activity.stopMirror();
                    ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.screen_error), 1);
                    activity.finish();
                    break;
                case MSG_STOP:
                    activity.stopMirror();
                    activity.finish();
                    break;
            }
        }
    }

    private void startSearch() {
        if (mirrorController != null) {
            mirrorController.startScan();
        }
        // The timeout is queued even when no controller exists; if it fires first,
        // MSG_SEARCH_TIMEOUT shows the failure view.
        handler.sendEmptyMessageDelayed(MSG_SEARCH_TIMEOUT, 30000);
    }

    private void releaseBle() {
        if (bleClient != null) {
            bleClient.disconnect();
            bleClient = null;
        }
    }

    private void releaseMirror() {
        if (mirrorController != null) {
            mirrorController.stop();
            mirrorController = null;
        }
    }

    /**
     * Reuses the current intent with the service info added, so the new instance takes the
     * mirroring branch in onCreate. The zero transitions around finish and the NO_ANIMATION flag
     * hide the swap between the two instances.
     */
    private void restartWithInfo(LelinkServiceInfo info) {
        Intent intent = getIntent();
        intent.putExtra("lelinkServiceInfo", info);
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Tears the session down in this order: release BLE, stop the scan, then disconnect the
     * mirror. setOnClickListener replaces any earlier listener, so repeated failures do not stack
     * handlers.
     */
    private void showFailureView() {
        try {
            releaseBle();
            cancelMirrorRequest();
            stopMirror();
            connectingLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
            Button reConnect = failureLayout.findViewById(R.id.re_connect_btn);
            Button cancel = failureLayout.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopMirror();
                    finish();
                }
            });
            reConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry goes back through connectBle, which restores the connecting view and
                    // hides this one.
                    connectBle();
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * The stop button disconnects all SDK devices before finishing; the resulting onDestroy clears
     * the play listener.
     */
    private void showSuccessView() {
        try {
            connectingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            Button stop = successLayout.findViewById(R.id.stop_btn);
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKManager.getInstance().disConnectAllDevices();
                    stopMirror();
                    finish();
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Maps the stored quality level to SDK settings: "high" gives bitrate 4 and resolution 1,
     * "middle" gives 5 and 2, and "low" gives 6 and 3. Any other value, including the empty
     * default, gives 101 and 6.
     */
    private void startMirror3(LelinkServiceInfo info) {
        try {
            startTime = System.currentTimeMillis();
            boolean autoEnable = SpUtils.getBoolean("autoEnable", false);
            String qualityLevel = SpUtils.getString("qualityLevel", "");
            LePlayLog.i(TAG, "autoEnable = " + autoEnable);
            boolean fullScreenBoolean = SpUtils.getBoolean("fullScreenBoolean", false);
            LePlayLog.i(TAG, "fullScreenBoolean = " + fullScreenBoolean);
            // These starting values are always overwritten, because every value reaches a switch
            // branch.
            int BitRateLevel = 5;
            int resolution = 2;
            switch (qualityLevel) {
                case "high":
                    BitRateLevel = 4;
                    resolution = 1;
                    break;
                case "low":
                    BitRateLevel = 6;
                    resolution = 3;
                    break;
                case "middle":
                    BitRateLevel = 5;
                    resolution = 2;
                    break;
                default:
                    BitRateLevel = 101;
                    resolution = 6;
                    break;
            }
            LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
            playerInfo.setOption(1048592, fullScreenBoolean);
            playerInfo.setBitRateLevel(BitRateLevel);
            playerInfo.setResolutionLevel(resolution);
            playerInfo.setMirrorAudioEnable(autoEnable);
            playerInfo.setLelinkServiceInfo(info);
            // The listener is registered before startMirror, so callbacks raised while mirroring
            // starts are received, and the flag lets onDestroy unregister it.
            LelinkSourceSDK.getInstance().setPlayListener(playerListener);
            playListenerSet = true;
            LelinkSourceSDK.getInstance().startMirror(playerInfo);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    private void cancelMirrorRequest() {
        if (mirrorController != null) {
            mirrorController.stopScan();
        }
    }

    /**
     * Only onError and onStop act. Both post to the handler, so stopping the mirror and finishing
     * run on the handler's thread rather than the SDK's callback thread.
     */
    private ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        @Override
        public void onInfo(int type, String message) {

        }

        @Override
        public void onInfo(int type, int extra) {

        }

        @Override
        public void onLoading() {
            LePlayLog.i(TAG, "onLoading..");
        }

        @Override
        public void onPause() {
            LePlayLog.i(TAG, "onPause..");
        }

        @Override
        public void onStart() {
            LePlayLog.i(TAG, "onStart..");
            long currentTimeMillis = System.currentTimeMillis();
            // Integer division truncates the time, so 2,500 ms is logged as 2 seconds.
            LePlayLog.i(TAG, "镜像上屏成功,总耗时：" + (currentTimeMillis - startTime) / 1000 + " S");
        }

        @Override
        public void onError(int type, int extra) {
            LePlayLog.i(TAG, "镜像失败,onError.." + type + "  " + extra);
            // MSG_ERROR disconnects the mirror, shows the screen_error toast and finishes the
            // activity.
            handler.sendEmptyMessage(MSG_ERROR);
        }

        @Override
        public void onCompletion() {
            LePlayLog.i(TAG, "onCompletion..");
        }

        @Override
        public void onPositionUpdate(long duration, long position) {

        }

        @Override
        public void onSeekComplete(int position) {

        }

        @Override
        public void onStop() {
            LePlayLog.i(TAG, "onStop..");
            // MSG_STOP disconnects the mirror and finishes the activity, with no toast.
            handler.sendEmptyMessage(MSG_STOP);
        }

        @Override
        public void onVolumeChanged(float percent) {

        }

        public void onRealVolumeChanged(int leftVolume, int rightVolume) {

        }

    };
}
