/*
 * Runs a device search through LelinkSourceSDK when started with the getBrowse action, and
 * republishes results as GetBrowseEvent posts. While results arrive, it connects on its own to the
 * receiver whose name matches the stored bindDongle value. That receiver must be online, on the
 * local network and a dongle package, and nothing may be connected yet. The static start helper
 * sends the intent, onStartCommand restarts the search and registers this service for results, and
 * onDestroy stops the search and unregisters. Binding is not offered, since onBind returns null.
 */
package com.hpplay.happycast.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.event.GetBrowseEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class NewBrowseService extends Service implements IBrowseListener {
    private static final String TAG = "NewBrowseService";
    private static final String ACTION_GET_BROWSE = "getBrowse";

    public NewBrowseService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_GET_BROWSE)) {
                    // The stored user id is pushed to SDKManager before each search; a missing
                    // value goes in as an empty string.
                    SDKManager.getInstance().setUserId(SpUtils.getString("user_id", ""));
                    // Stopping first makes a repeated start restart the search rather than run a
                    // second one alongside it.
                    LelinkSourceSDK.getInstance().stopBrowse();
                    LelinkSourceSDK.getInstance().startBrowse(true, false);
                    LelinkSourceSDK.getInstance().setBrowseResultListener(this);
                }
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context) {
        // Only an Activity context starts the search; any other Context is ignored without a log.
        if (context instanceof Activity) {
            LePlayLog.i(TAG, "开始搜索...");
            Intent intent = new Intent(context, NewBrowseService.class);
            intent.setAction(ACTION_GET_BROWSE);
            context.startService(intent);
        }
    }

    @Override
    public void onBrowse(int state, List<LelinkServiceInfo> infos) {
        // State -1 posts an event of kind 2 with no list, state 1 posts kind 1 with the devices,
        // and every other state posts nothing.
        if (state != -1) {
            if (state == 1) {
                LePlayLog.i(TAG, "onBrowse from sdk size:" + infos.size());
                for (LelinkServiceInfo info : infos) {
                    LePlayLog.i(TAG, "onBrowse from sdk: uid:" + info.getUid() + " packageName:" + info.getPackageName() + info.getName() + " 在线状态：" + info.isOnLine() + " 是否局域网设备:" + info.isLocalWifi());
                    // All conditions must hold, so a receiver whose name matches and whose package
                    // starts with lb_dongle_linux connects only while the SDK reports zero
                    // connections.
                    if (SpUtils.getString("bindDongle", "").equals(info.getName())
                            && info.isLocalWifi() && info.isOnLine()
                            && LelinkSourceSDK.getInstance().getConnectInfos().size() == 0 &&
                            (info.getPackageName().startsWith("com.hpplay.happyplay.dongle") || info.getPackageName().startsWith("lb_dongle_linux"))) {
                        LelinkSourceSDK.getInstance().connect(info);
                    }
                }
                LeboEvent.getDefault().post(new GetBrowseEvent(1, infos));
            }
        } else {
            LeboEvent.getDefault().post(new GetBrowseEvent(2, null));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener after stopping keeps late results from reaching a destroyed
        // service.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        LePlayLog.i(TAG, "onDestroy");
    }
}
