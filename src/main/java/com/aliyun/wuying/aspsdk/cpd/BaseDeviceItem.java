/*
 * Base for a device entry holding its name, PID, VID, USB device, connection status and an enable
 * policy that starts as DISABLE. Subclasses supply the status report and the connect and
 * disconnect actions, and start, stop, connect and disConnect run those actions only while the
 * policy is ENABLE.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Looper;

import com.aliyun.wuying.aspsdk.aspengine.PolicyStatus;

public abstract class BaseDeviceItem {
    protected ConnectStatus mStatus = ConnectStatus.DISCONNECTED;
    protected PolicyStatus mPolicy = PolicyStatus.DISABLE;
    protected String mName;
    protected int mPid;
    protected int mVid;
    protected Context mContext = null;
    private UsbDevice mUsbDevice = null;

    public String getName() {
        return mName;
    }

    public int getPid() {
        return mPid;
    }

    public PolicyStatus getPolicy() {
        return mPolicy;
    }

    public ConnectStatus getStatus() {
        return mStatus;
    }

    public UsbDevice getUsbDevice() {
        return mUsbDevice;
    }

    public int getVid() {
        return mVid;
    }

    protected boolean isEnable() {
        return mPolicy == PolicyStatus.ENABLE;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public void setPolicy(PolicyStatus mPolicy) {
        this.mPolicy = mPolicy;
    }

    public void setStatus(ConnectStatus status) {
        mStatus = status;
    }

    public void setUsbDevice(UsbDevice mUsbDevice) {
        this.mUsbDevice = mUsbDevice;
    }

    public void setVid(int vid) {
        mVid = vid;
    }

    /**
     * Reports status whatever the policy, then auto-connects only if enabled.
     */
    public void start() {
        onStatusChange();
        autoConnect();
    }

    /**
     * The automatic disconnect runs only when enabled, so switching the policy to DISABLE before
     * stop skips it.
     */
    public void stop() {
        if (isEnable()) {
            autoDisConnectIml();
        }
    }

    protected void autoConnect() {
        if (isEnable()) {
            autoConnectIml();
        }
    }
    /**
     * From the main thread the connect runs on a new thread and this returns at once; from any
     * other thread it runs inline and blocks the caller.
     */
    public void connect() {
        if (isEnable()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectIml();
                    }
                }).start();
            } else {
                connectIml();
            }
        }
    }

    public void disConnect() {
        if (isEnable()) {
            disConnectIml();
        }
    }


    /**
     * Called by start before any connect attempt, even when the policy is DISABLE.
     */
    protected abstract void onStatusChange();
    protected abstract void autoConnectIml();
    protected abstract void connectIml();
    protected abstract void disConnectIml();
    protected abstract void autoDisConnectIml();
}
