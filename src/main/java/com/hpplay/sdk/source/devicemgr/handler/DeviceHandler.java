package com.hpplay.sdk.source.devicemgr.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.manager.DeviceManager;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the local device list on its own looper. Added devices replace an entry with the same
 * uid; a sync hands the list to the listener with code 1. After stop, adds and syncs are ignored
 * until the next sync request; after release the looper quits.
 */
public class DeviceHandler extends Handler {
    private static final String TAG = "DeviceHandler";
    private static final int MSG_ADD = 1;
    private static final int MSG_SYNC = 2;

    private final List<LelinkServiceInfo> devices = new CopyOnWriteArrayList<>();
    private DeviceManager.DeviceListener listener;
    private volatile boolean stopped;

    public DeviceHandler(Looper looper) {
        super(looper);
    }

    public List<LelinkServiceInfo> getDevices() {
        return new ArrayList<>(devices);
    }

    public void setListener(DeviceManager.DeviceListener listener) {
        this.listener = listener;
    }

    public void addDevice(LelinkServiceInfo info) {
        if (info == null) {
            return;
        }
        obtainMessage(MSG_ADD, info).sendToTarget();
    }

    /** Hands the list to the listener; delayed by a second when asked. */
    public void syncDevices(boolean delayed) {
        stopped = false;
        removeMessages(MSG_SYNC);
        sendEmptyMessageDelayed(MSG_SYNC, delayed ? 1000 : 0);
    }

    public void stop() {
        stopped = true;
        removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        listener = null;
        devices.clear();
        getLooper().quitSafely();
    }

    @Override
    public void handleMessage(Message msg) {
        if (stopped) {
            return;
        }
        switch (msg.what) {
            case MSG_ADD:
                LelinkServiceInfo info = (LelinkServiceInfo) msg.obj;
                for (LelinkServiceInfo device : devices) {
                    if (!TextUtils.isEmpty(info.getUid()) && info.getUid().equals(device.getUid())) {
                        devices.remove(device);
                    }
                }
                devices.add(info);
                break;
            case MSG_SYNC:
                DeviceManager.DeviceListener current = listener;
                SourceLog.i(TAG, "sync " + devices.size() + " devices, listener: " + current);
                if (current != null) {
                    current.onSync(1, getDevices());
                }
                break;
            default:
                break;
        }
    }
}
