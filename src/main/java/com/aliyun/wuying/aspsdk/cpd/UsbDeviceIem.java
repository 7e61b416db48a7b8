/*
 * Holds one USB device's parameters and links it to a desktop through CpdDji, reporting each
 * status change to an IUsbDeviceListener. The base class's connect hooks do not connect directly.
 * They call the listener's onOpenDevice, and the actual connect happens only when openAndConnect
 * is called. The desktop id, name, CpdDji and device fd must be set before openAndConnect. If the
 * id or name is empty, the call only logs. If CpdDji is null, it does nothing.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.text.TextUtils;

import com.aliyun.wuying.aspsdk.aspengine.AspUsbDeviceInfo;
import com.aliyun.wuying.aspsdk.aspengine.CpdDji;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

public class UsbDeviceIem extends BaseDeviceItem {

    private final static String TAG = "UsbDeviceIem";
    private IUsbDeviceListener mUsbDeviceListener;
    private CpdDji mCpdDji;
    private String mDesktopId;
    private int mDevFd;
    private short mBus;
    private short mAddress;

    public void setCpdDji(CpdDji dji) {
        mCpdDji = dji;
    }

    public void setDesktopId(String desktopId) {
        mDesktopId = desktopId;
    }

    public void setVid(short vid) {
        mVid = vid;
    }

    public void setPid(short pid) {
        mPid = pid;
    }

    public void setDevFd(int devFd) {
        mDevFd = devFd;
    }

    public void setBus(short bus) {
        mBus = bus;
    }

    public void setAddress(short address) {
        mAddress = address;
    }

    public void setDeviceListener(IUsbDeviceListener usbDeviceListener) {
        mUsbDeviceListener = usbDeviceListener;
    }

    /**
     * This is the only path that runs the connect in realConnect. connectIml and autoConnectIml
     * only ask the listener to open the device.
     */
    public void openAndConnect() {
        realConnect();
    }

    @Override
    protected void autoConnectIml() {
        connectIml();
    }

    /**
     * No status changes here. With no listener registered, a connect request does nothing at all.
     */
    @Override
    protected void connectIml() {
        if (mUsbDeviceListener != null) {
            mUsbDeviceListener.onOpenDevice(this);
        }
    }

    /**
     * A zero result from connectUsbDevice gives CONNECTED and any other value gives DISCONNECTED.
     * The listener is told in both cases. When mCpdDji is null, mStatus is left unchanged and no
     * callback fires.
     */
    private void realConnect() {
        if (TextUtils.isEmpty(mDesktopId) || TextUtils.isEmpty(mName)) {
            LogUtil.e(TAG, "connectIml param error mDesktopId=" + mDesktopId + " mName=" + mName);
            return;
        }
        if (mCpdDji != null) {
            AspUsbDeviceInfo info = new AspUsbDeviceInfo();
            info.name = mName;
            info.pid = (short) mPid;
            info.vid = (short) mVid;
            info.devFd = mDevFd;
            int result = mCpdDji.connectUsbDevice(mDesktopId, info);
            mStatus = result == 0 ?
                    ConnectStatus.CONNECTED : ConnectStatus.DISCONNECTED;
            onStatusChange();
        }
    }

    /**
     * Only a zero result code changes mStatus to DISCONNECTED. A nonzero code or a thrown
     * exception leaves the previous status and sends no callback, so the listener can still see
     * CONNECTED.
     */
    @Override
    protected void disConnectIml() {
        if (TextUtils.isEmpty(mDesktopId) || TextUtils.isEmpty(mName)) {
            LogUtil.e(TAG, "disConnectIml param error desktopId=" + mDesktopId + " name=" + mName);
            return;
        }
        if (mCpdDji != null) {
            try {
                int resultCode = mCpdDji.disconnectUsbDevice(mDesktopId, mName);
                if (resultCode == 0) {
                    mStatus = ConnectStatus.DISCONNECTED;
                    onStatusChange();
                }
            } catch (Exception e) {
                LogUtil.e(TAG," disconnectUsbDevice  exception ");
            }
        }
    }

    @Override
    protected void autoDisConnectIml() {
        disConnectIml();
    }

    /**
     * Logs the identifying fields and then forwards the current mStatus, not a computed value, to
     * the listener if one is set.
     */
    @Override
    protected void onStatusChange() {
        LogUtil.i(TAG, "Usb Device Statuc Change" + mDesktopId + " mName=" + mName +
                " mPid: " + mPid + " mStatus: " + mStatus);
        if (mUsbDeviceListener != null) {
            mUsbDeviceListener.onStatusChange(mStatus);
        }
    }

    public interface IUsbDeviceListener {
        void onOpenDevice(UsbDeviceIem iem);

        void onStatusChange(ConnectStatus status);
    }
}
