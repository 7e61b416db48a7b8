/*
 * Reacts to connectivity broadcasts by scheduling a delayed cloud ping and reporting the kind of
 * network through a Callback. Each onReceive restarts a 4-second timer, then scans every network
 * the ConnectivityManager knows. With no networks it reports netNone. A connected Wi-Fi network
 * reports netWifi and ends the scan, and a connected cellular network reports netMobile.
 * Exceptions are logged and swallowed.
 */
package com.hpplay.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;

import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.logcollector.LePlayLog;

public class NetworkBroadcast extends BroadcastReceiver {
    private static final String TAG = "NetworkBroadcast";
    private Callback callback;
    /**
     * Created without a Looper, so it binds to the creating thread's looper, and construction
     * throws if that thread has none.
     */
    private Handler handler = new Handler();

    private void checkNetworkStatus() {
        // Clearing pending posts first means a burst of broadcasts yields one ping, 4 seconds
        // after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetDiagnosisManager.getInstance().startPingCloudTaskImmediate(null);
            }
        }, 4000);
    }

    @Override
    public void onReceive(Context context, Intent intents) {
        try {
            LePlayLog.online(TAG, "网络状态发生变化");
            checkNetworkStatus();
            // 使用连接管理对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            // An empty array gives netNone. A non-empty array with nothing connected gives no
            // callback at all.
            if (networks.length == 0) {
                if (callback != null) {
                    callback.netNone();
                }
            }
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    // 当存在wifi连接时回调并返回
                    if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (callback != null) {
                            callback.netWifi();
                            // Order matters: for networks [mobile, wifi] both netMobile and
                            // netWifi fire, but for [wifi, mobile] only netWifi fires. The early
                            // return happens only when a callback is set.
                            return;
                        }
                    }
                    // 当存在蜂窝网络连接时回调
                    if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (callback != null) {
                            callback.netMobile();
                        }
                    }
                }
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void netWifi();

        void netMobile();

        void netNone();
    }
}
