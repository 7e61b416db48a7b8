/*
 * A removable disk entry holding a name, a path and a storage volume, whose connect and disconnect
 * are delegated to an IUDiskListener. A result of 0 from the listener updates mStatus and reports
 * the new status back through the same listener.
 */
package com.aliyun.wuying.aspsdk.aspengine.cpd;

import android.os.storage.StorageVolume;

import com.aliyun.wuying.aspsdk.aspengine.PolicyStatus;

public final class UDiskItem extends ConnectableItem {
    private String mPath;
    private IUDiskListener mUDiskListener;
    private StorageVolume mStorageVolume;

    public interface IUDiskListener {
        int connect(String deskTopId, String path);
        int disconnect(String deskTopId, String path);
        void onStatusChange(ConnectStatus status);
    }

    public UDiskItem(String name, String path, StorageVolume volume) {
        mName = name;
        mPath = path;
        mStorageVolume = volume;
    }

    @Override
    protected boolean isEnable() {
        // Connecting is allowed only under the ENABLE or READWRITE policy; any other policy value,
        // including null, returns false.
        if (mPolicy == PolicyStatus.ENABLE || mPolicy == PolicyStatus.READWRITE) {
            return true;
        }
        return false;
    }

    @Override
    protected void connectIml() {
        // With no listener set, nothing happens; a nonzero result leaves the status unchanged.
        if (mUDiskListener != null) {
            int result = mUDiskListener.connect(mName, mPath);
            if (result == 0) {
                mStatus = ConnectStatus.CONNECTED;
                onStatusChange();
            }
        }
    }

    @Override
    protected void disConnectIml() {
        if (mUDiskListener != null) {
            int result = mUDiskListener.disconnect(mName, mPath);
            if (result == 0) {
                mStatus = ConnectStatus.DISCONNECTED;
                onStatusChange();
            }
        }
    }

    public String getPath() {
        return mPath;
    }

    public void setUDiskListener(IUDiskListener listener) {
        mUDiskListener = listener;
    }

    @Override
    protected void onStatusChange() {
        if (mUDiskListener != null) {
            mUDiskListener.onStatusChange(mStatus);
        }
    }

    public StorageVolume getStorageVolume() {
        return mStorageVolume;
    }
}
