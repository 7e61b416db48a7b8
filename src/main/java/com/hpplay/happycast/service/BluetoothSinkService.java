/*
 * Runs as an Android service that pairs the device with a Bluetooth audio sink and connects to it
 * over A2DP while mirroring is active. A pass-message event of type 0xCC carries a Bluetooth MAC.
 * If that device is already bonded it is connected at once; otherwise a discovery scan finds it,
 * bonds it, and connects A2DP once the bond callback reports BOND_BONDED. Player callbacks post
 * messages to a main-looper handler that shows or dismisses the floating window. On mirror start
 * they also send a pass-data request carrying the local adapter name. The btMac field is shared by
 * the event handler and the discovery, bond and reconnect callbacks. Listeners registered in
 * onCreate are released in onDestroy.
 */
package com.hpplay.happycast.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hpplay.common.bluetooth.BTManager;
import com.hpplay.common.bluetooth.BtListener;
import com.hpplay.common.bluetooth.DiscoveryListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.PassMsgEvent;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.ui.PermissionGuideActivity;
import com.hpplay.view.floatingview.FloatViewType;
import com.hpplay.view.floatingview.OutAppFloatViewManager;

import java.net.URLEncoder;

import org.json.JSONObject;

public class BluetoothSinkService extends Service {
    private static final String TAG = "BluetoothSinkService";
    private static final String SERVICE_NAME=TAG;
    private BTManager btManager;
    /**
     * MAC of the target sink, written by each 0xCC event. It stays empty until then, and reconnect
     * skips connecting while it is empty.
     */
    private String btMac = "";
    /**
     * Set only when onStartCommand gets a non-null intent, so a null intent keeps the value from
     * the previous start.
     */
    private boolean startFromNfc;
    private static final int MSG_START_MIRROR = 1;
    private static final int MSG_STOP_MIRROR = 2;
    private static final int MSG_MIRROR_ERROR = 3;
    private static final int MSG_SHOW_PERMISSION = 10;
    /**
     * Bound to the main looper so the floating-window and activity-start calls run on the UI
     * thread, whichever thread the player or discovery callbacks arrive on.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_START_MIRROR:
                    LePlayLog.i(TAG, "开始镜像...");
                    // The window is shown only for NFC-started sessions while the app is in the
                    // background. Below API 23 the check fails, so the else branch logs the
                    // missing overlay permission.
                    if(startFromNfc&&Utils.isBackground(BluetoothSinkService.this)){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(BluetoothSinkService.this)) {
                            OutAppFloatViewManager.INSTANCE.showFloatWindow(FloatViewType.FLOAT_TYPE_MIRROR);
                        } else {
                            LePlayLog.i(TAG, "没有开启悬浮窗权限！");
                        }
                    }
                    break;
                case MSG_STOP_MIRROR:
                    LePlayLog.i(TAG, "停止镜像...");
                    OutAppFloatViewManager.INSTANCE.dismissFloatWindow(FloatViewType.FLOAT_TYPE_MIRROR);
                    break;
                // The "what,extra" text placed in msg.obj by onError is not read here; the error
                // is only logged.
                case MSG_MIRROR_ERROR:
                    LePlayLog.i(TAG, "镜像错误...");
                    break;
                // Posted right after createBond so a guide screen opens while pairing is pending;
                // 1025 is passed unchanged as the "permission" extra.
                case MSG_SHOW_PERMISSION: {
                        Intent intent = new Intent(BluetoothSinkService.this, PermissionGuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("permission", 1025);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });
    /**
     * Registered under SERVICE_NAME, the same key used in every isCastScreening check in this
     * class.
     */
    private LelinkPlayerListenerImpl playerListener = new LelinkPlayerListenerImpl(SERVICE_NAME) {
        @Override
        public void onError(CastBean castBean, int what, int extra) {
            LePlayLog.i(TAG, "onError:" + what + "," + extra);
            Message message = new Message();
            message.what = MSG_MIRROR_ERROR;
            message.obj = what + "," + extra;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onStart(CastBean castBean) {
            // Callbacks that arrive while no mirroring session is active under this name are
            // logged and ignored, so they neither show the window nor send the sink request.
            if(!SDKManager.getInstance().isCastScreening(SERVICE_NAME)){
                LePlayLog.i(TAG, "push start!");
                return;
            }
            LePlayLog.i(TAG, "on start");
            messageHandler.sendEmptyMessage(MSG_START_MIRROR);
            // Runs on the callback's own thread rather than through the handler.
            sendBtSinkRequest();
        }


        @Override
        public void onStop(CastBean castBean) {
            messageHandler.sendEmptyMessage(MSG_STOP_MIRROR);
        }
    };
    private DiscoveryListener discoveryListener = new DiscoveryListener() {
        @Override
        public void onDeviceFound(@NonNull BluetoothDevice device, int rssi) {
            LePlayLog.i(TAG, "device name=" + device.getName() + " device mac address=" + device.getAddress());
            // String.equals is case-sensitive, so the MAC from the event must match getAddress()
            // exactly.
            if (device.getAddress().equals(btMac)) {
                // Removing the listener and the pending retry first keeps later scan results from
                // starting a second bond or connect for the same device.
                btManager.removeDiscoveryListener(discoveryListener);
                messageHandler.removeCallbacks(retryDiscoveryTask);
                boolean isBond = btManager.isBond(device);
                LePlayLog.i(TAG, "mac is " + btMac + " is bond=" + isBond);
                if (!isBond) {
                    LePlayLog.i(TAG, "start create bond..");
                    // The connection is not made here; it happens in bondState once bonding
                    // reaches BOND_BONDED.
                    btManager.createBond(device);
                    messageHandler.sendEmptyMessage(MSG_SHOW_PERMISSION);
                } else {
                    LePlayLog.i(TAG, "start connect a2dp..");
                    btManager.connectA2dp(device);
                }
            }
        }

        @Override
        public void onDiscoveryError(int errorCode, @NonNull String errorMsg) {
            LePlayLog.i(TAG, "onDiscoveryError..." + errorCode + "," + errorMsg);
        }

        @Override
        public void onDiscoveryStart() {
            LePlayLog.i(TAG, "onDiscoveryStart...");
        }

        @Override
        public void onDiscoveryStop() {
            LePlayLog.i(TAG, "onDiscoveryStop...");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player listener and event subscription are set before btManager is assigned, so an
        // early event or callback could reach code that uses btManager while it is still null.
        SDKManager.getInstance().setPlayerListener(playerListener);

        LeboEvent.getDefault().register(this);

        btManager = BTManager.getInstance();
        btManager.setBtListener(new BtListener() {
            @Override
            public void blueOff() {
                LePlayLog.i(TAG, "蓝牙关闭！");
            }

            @Override
            public void blueOn() {
                LePlayLog.i(TAG, "蓝牙开启！");
                // Resends the request when Bluetooth comes back on during mirroring. This covers
                // the case where sendBtSinkRequest stopped at the Bluetooth-off check and opened
                // the guide.
                if(SDKManager.getInstance().isCastScreening(SERVICE_NAME)){
                    sendBtSinkRequest();
                }
            }

            @Override
            public void bondState(int state) {
                LePlayLog.i(TAG, "mac is " + btMac + " is bond=" + state);
                if (state == BluetoothDevice.BOND_BONDED) {
                    // Connects by the stored btMac, not by the bonded device, so a bond finishing
                    // after btMac was replaced connects the newer address.
                    btManager.connectA2dp(btMac);
                }
            }

            @Override
            public void reconnect() {
                if(!SDKManager.getInstance().isCastScreening(SERVICE_NAME)){
                    return;
                }
                LePlayLog.i(TAG, "reconnect..." + btMac);
                // A reconnect before any 0xCC event, or after an empty MAC, does nothing.
                if (!TextUtils.isEmpty(btMac)) {
                    btManager.connectA2dp(btMac);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy");
        SDKManager.getInstance().removeListener(playerListener);
        LeboEvent.getDefault().unRegister(this);
        // The retry runnable is removed before the listener so a delayed scan cannot start after
        // the service is gone.
        messageHandler.removeCallbacks(retryDiscoveryTask);
        btManager.removeDiscoveryListener(discoveryListener);
        btManager.setBtListener(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            startFromNfc = intent.getBooleanExtra("isStartFromNFC", false);
        }
        LePlayLog.i(TAG, "isStartFromNFC=" + startFromNfc);
        // Returns the default Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startSinkService(Context context, boolean flags) {
        // Any exception from startService is logged and swallowed, so callers never learn that the
        // start failed.
        try {
            LePlayLog.i(TAG,"开启蓝牙sink服务...");
            Intent intent = new Intent(context, BluetoothSinkService.class);
            intent.putExtra("isStartFromNFC", flags);
            context.startService(intent);
        } catch (Exception e) {
            LePlayLog.w(TAG, "BluetoothSinkService error..." + e.getMessage());
        }
    }

    public static void stopSinkService(Context context) {
        LePlayLog.i(TAG,"关闭蓝牙sink服务...");
        Intent intent = new Intent(context, BluetoothSinkService.class);
        context.stopService(intent);
    }

    @LeboSubscribe
    public void onPassMsg(PassMsgEvent passMsgEvent) {
        try {
            if (passMsgEvent == null || passMsgEvent.getData() == null) {
                return;
            }
            LePlayLog.i(TAG, "PassMsgEvent: " + passMsgEvent.getData().getState());
            // Only pass type 0xCC is handled; every other type falls through unchanged.
            switch (passMsgEvent.getData().getPasstype()) {
                case 0xCC:
                    // btMac is overwritten before the emptiness check, so an empty value also
                    // clears the previous target.
                    btMac = passMsgEvent.getData().getBtMac();
                    LePlayLog.i(TAG, "bt mac=" + btMac);
                    if (TextUtils.isEmpty(btMac)) {
                        LePlayLog.i(TAG, "bt mac is null!");
                        return;
                    }
                    // checkBond's result decides the path: a non-null device is connected
                    // directly, and null starts discovery.
                    BluetoothDevice bondedDevice = btManager.checkBond(btMac);
                    if (bondedDevice != null) {
                        LePlayLog.i(TAG, bondedDevice.getName() + " has bond...start connect a2dp...");
                        btManager.connectA2dp(bondedDevice);
                    } else {
                        LePlayLog.i(TAG, "start startDiscovery..");
                        btManager.addDiscoveryListener(discoveryListener);
                        btManager.startDiscovery();
                        // Each event schedules one delayed rescan. The runnable does not repost
                        // itself, so there is no further retry unless a match is found or another
                        // event arrives.
                        scheduleRetryDiscover();
                    }
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }
    }

    /**
     * Restarts discovery once; onDeviceFound cancels it when the target appears first.
     */
    private Runnable retryDiscoveryTask = new Runnable() {
        @Override
        public void run() {
            if (btManager != null) {
                LePlayLog.i(TAG, "retryStartDiscover...");
                btManager.startDiscovery();
            }
        }
    };

    private void scheduleRetryDiscover() {
        // The 5000 ms delay gives the first scan time to report the target before it is restarted.
        messageHandler.postDelayed(retryDiscoveryTask, 5000);
    }

    private void sendBtSinkRequest() {
        try {
            // The checks run in order: audio permission held, then connected app id not a dongle,
            // then Bluetooth off. Each one ends the request early.
            boolean hasAudioPermission = Utils.checkAudioPermission();
            if(hasAudioPermission){
                LePlayLog.i(TAG, "has audio permission!not need to get sink!");
                return;
            }
            // Appending "" turns the app id into a string. Any exception on this path is caught
            // below and only logged.
            String appid = SDKManager.getInstance().getOnConnectServiceInfo().getAppId() + "";
            if(!Utils.isDongle(appid)){
                LePlayLog.i(TAG, "current connect appid=" + appid+" is not dongle!");
                return;
            }
            // With Bluetooth off, a guide activity opens with extra 1024 and nothing is sent;
            // blueOn resends later if mirroring is still active.
            if(!btManager.isBluetoothOn()){
                Intent intent = new Intent(BluetoothSinkService.this, PermissionGuideActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("permission", 1024);
                startActivity(intent);
                return;
            }
            LePlayLog.i(TAG, "sendBtSinkRequest....");
            JSONObject jsonObject = new JSONObject();
            BluetoothAdapter bluetoothAdapter = btManager.getBluetoothAdapter();
            String blueName="";
            // A null adapter leaves btName as an empty string.
            if(bluetoothAdapter!=null)
            {
                blueName=bluetoothAdapter.getName();
                LePlayLog.i(TAG, "blue name="+blueName+" encode="+URLEncoder.encode(blueName, "UTF-8"));
                // Encoded as UTF-8 form data; for example, "My Phone" becomes "My+Phone".
                blueName=URLEncoder.encode(blueName, "UTF-8");
            }
            // passtype and btMac are fixed values; only btName depends on the device.
            jsonObject.put("passtype", 0x68);
            jsonObject.put("btMac", "00000");
            jsonObject.put("btName", blueName);
            // The JSON text goes out together with ChannelUtil.APP_KEY.
            SDKManager.getInstance().sendPassData(jsonObject.toString(), ChannelUtil.APP_KEY);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

}
