/*
 * Declares the operations for managing cast receiver records: reporting a connected device,
 * updating a favorite, removing a record and releasing resources. It also declares three callback
 * interfaces for sync, favorite-state and update events.
 */
package com.hpplay.happycast.model.devicemgr.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface ILelinkServiceInfoManager {
    public interface OnSyncListener {
        void onSync();
    }

    public interface OnFavorateStateListener {
        void isAdd(boolean isAdd);
    }

    public interface OnUpdateListener {
        void update(boolean isFilter);
    }

    public void reportConnectDevice(LelinkServiceInfo info);

    public void updateFavoriteServiceInfo(LelinkServiceInfo info);

    public void removeServiceInfo(LelinkServiceInfo info);

    public void release();
}
