/*
 * A USB disk, described by its name, path and internal flag. Connect and disconnect are delegated
 * to IUDiskListener, passing whether the request is automatic. Nothing happens when no listener is
 * set.
 */
package com.aliyun.wuying.aspsdk.cpd;

import com.aliyun.wuying.aspsdk.aspengine.PolicyStatus;

/**
 * U盘设备
 */
public final class UDiskItem extends BaseDeviceItem {
    private String mPath;
    private boolean mIsInternal;
    private IUDiskListener mUDiskListener;


    /**
     * 初始化UDiskItem
     *
     * @param name       设备名
     * @param path       设备路径
     * @param isInternal 是否是内置
     */
    public UDiskItem(String name, String path, boolean isInternal) {
        mName = name;
        mPath = path;
        mIsInternal = isInternal;
    }

    @Override
    protected void autoConnectIml() {
        if (mUDiskListener != null) {
            // The third argument tells the listener whether the request is automatic: true here,
            // false in connectIml.
            int retCode = mUDiskListener.connect(mName, mPath, true);
            // A return of 0 marks the disk connected and any other value marks it disconnected.
            // The listener hears about both outcomes.
            mStatus = (retCode == 0) ? ConnectStatus.CONNECTED : ConnectStatus.DISCONNECTED;
            onStatusChange();
        }
    }

    @Override
    protected void autoDisConnectIml() {
        if (mUDiskListener != null) {
            int retCode = mUDiskListener.disconnect(mName, mPath, true);
            // A failed disconnect leaves the status unchanged and notifies nobody.
            if (retCode == 0) {
                mStatus = ConnectStatus.DISCONNECTED;
                onStatusChange();
            }
        }
    }

    @Override
    protected void connectIml() {
        if (mUDiskListener != null) {
            int retCode = mUDiskListener.connect(mName, mPath, false);
            mStatus = (retCode == 0) ? ConnectStatus.CONNECTED : ConnectStatus.DISCONNECTED;
            onStatusChange();
        }
    }

    @Override
    protected void disConnectIml() {
        if (mUDiskListener != null) {
            int retCode = mUDiskListener.disconnect(mName, mPath, false);
            if (retCode == 0) {
                mStatus = ConnectStatus.DISCONNECTED;
                onStatusChange();
            }
        }
    }

    @Override
    protected boolean isEnable() {
        // Only the ENABLE and READWRITE policies count as enabled. Every other policy disables the
        // disk.
        return mPolicy == PolicyStatus.ENABLE || mPolicy == PolicyStatus.READWRITE;
    }

    @Override
    protected void onStatusChange() {
        if (mUDiskListener != null) {
            mUDiskListener.onStatusChange(mStatus);
        }
    }

    public String getPath() {
        return mPath;
    }

    public boolean isInternal() {
        return mIsInternal;
    }

    public void setUDiskListener(IUDiskListener uDiskListener) {
        this.mUDiskListener = uDiskListener;
    }

    public interface IUDiskListener {
        int connect(String name, String path, boolean isAutoConnect);

        int disconnect(String name, String path, boolean isAutoConnect);

        /**
         * 监听usb设备状态变化
         *
         * @param status usb设备状态
         */
        void onStatusChange(ConnectStatus status);
    }
}
