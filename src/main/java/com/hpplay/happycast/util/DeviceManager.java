package com.hpplay.happycast.util;

import android.content.Context;

import com.caldavel.happlylink.HappyCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.ServerPackageInfo;

import java.util.List;

/**
 * The TV the app works with: the device last connected and saved by the link remote (LeBoRemoteUtil).
 */
public class DeviceManager {
    private static final DeviceManager sInstance = new DeviceManager();

    public static DeviceManager getInstance() {
        return sInstance;
    }

    public CastDevice getCurrentDevice(Context context) {
        return LeBoRemoteUtil.getInstance().deSerialization(context);
    }

    /** The stored per-device cast authorizations (saved under "finddevicelist"), or null. */
    public static Object loadSavedDevices(Context context) {
        return LeBoRemoteUtil.loadDeviceList(context);
    }

    public CastDevice getLastConnectedDevice(Context context) {
        return getCurrentDevice(context);
    }

    public void saveDevice(Context context, CastDevice device) {
        LeBoRemoteUtil.getInstance().serialize(context, device);
    }

    public HappyCast getHappyCast() {
        return LeBoRemoteUtil.getInstance().getHappyCast();
    }

    public void setHappyCast(HappyCast happyCast) {
        LeBoRemoteUtil.getInstance().setHappyCast(happyCast);
    }

    /** Reads which of the app's packages the TV lacks or has older (getServerPackages); blocks. */
    public void bindDevice(Context context, CastDevice device) {
        LeBoRemoteUtil.getInstance().isContainApk(context, device);
    }

    public List<ServerPackageInfo> getServerPackages() {
        return LeBoRemoteUtil.getInstance().getTVUpdataApkList();
    }

    /** Links to the device over its link port; blocks. */
    public boolean connect(CastDevice device) {
        return LeBoRemoteUtil.getInstance().connectLeLinDevice(device);
    }

    /** The TV the older pages cast to: the one last linked. */
    public CastDevice getCastDevice(Context context) {
        return getCurrentDevice(context);
    }

    /** Whether the link to the TV is up. */
    public boolean isConnected() {
        return LeBoRemoteUtil.getInstance().getLeLinConnectState();
    }
}
