/*
 * Runs device browsing as an Android bound service and forwards its results to one registered
 * Callback. Binding starts browsing, and the BrowseBinder returned from onBind gives the client
 * this service so it can call setCallback. The shared callback field is read by both the browse
 * listener and the sync listener, so events that fire before a callback is set are dropped.
 * onDestroy stops browsing and detaches both listeners.
 */
package com.hpplay.happycast.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.happycast.devicemgr.impl.LelinkServiceInfoManager;
import com.hpplay.happycast.util.SDKManager;
import com.hpplay.happycast.util.SpUtils;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkSetting;

import java.util.List;

public class BrowseService extends Service {
    private static final String TAG = "BrowseService";
    private BrowseBinder browseBinder;
    private Callback callback;
    protected IBrowseListener mBrowseListener;
    private LelinkServiceInfoManager lelinkServiceInfoManager;

    public BrowseService() {
        // Kept in a field so onDestroy can clear the sync listener on the same manager that
        // startBrowse registered it on.
        lelinkServiceInfoManager = SDKManager.getInstance().getRemoteManager();
        this.browseBinder = new BrowseBinder();
        this.mBrowseListener = new IBrowseListener() {
            @Override
            public void onBrowse(int service, List<LelinkServiceInfo> pInfo) {
                if (pInfo != null) {
                    LeLog.i(TAG, "onBrowse size :" + pInfo.size());
                }
                // Results may arrive before a client has registered its callback
                if (callback == null) {
                    return;
                }
                // A code of 1 goes to browseSuccess and -1 to browseFail; any other code reaches
                // neither method.
                if (service == 1) {
                    callback.browseSuccess(pInfo);
                } else if (service == -1) {
                    callback.browseFail();
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        LeLog.i(TAG, "onBind");
        // Every bind restarts the scan, because startBrowse stops any running browse first.
        startBrowse();
        return this.browseBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown failures are only logged, so destruction of the service continues.
        try {
            SDKManager.getInstance().getLocalManager().stopBrowse();
            SDKManager.getInstance().getLocalManager().setOnBrowseListener(null);
            lelinkServiceInfoManager.setSyncListener(null);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Restarts browsing for Lelink devices and registers the browse and sync listeners.
     */
    public void startBrowse() {
        try {
            // Stopping before browse(1) makes a repeated call restart the scan instead of issuing
            // a second browse on top of the first.
            SDKManager.getInstance().getLocalManager().stopBrowse();
            SDKManager.getInstance().getLocalManager().browse(1);
            // The user id comes from stored preferences and falls back to an empty string when
            // none is saved.
            LelinkSetting.getInstance().setUserId(SpUtils.getString("user_id", ""));
            SDKManager.getInstance().getLocalManager().setOnBrowseListener(mBrowseListener);
            // A new sync listener is created on each call and replaces whatever listener the
            // manager held before.
            lelinkServiceInfoManager.setSyncListener(new ILelinkServiceInfoManager.OnSyncListener() {
                @Override
                public void onSync() {
                    LeLog.i(TAG, "onSync");
                    if (callback != null) {
                        callback.onSync();
                    }
                }
            });
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one; passing null stops all
     * forwarding.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
         * The search is complete
         *
         * @param infos
         */
        void browseSuccess(List<LelinkServiceInfo> infos);

        /**
         * Search failed
         */
        void browseFail();

        /**
         * Synchronization equipment list
         */
        void onSync();
    }

    public class BrowseBinder extends Binder {
        /**
         * Returns the outer service instance, which lets a client bound in the same process call
         * setCallback directly.
         */
        public BrowseService getService() {
            return BrowseService.this;
        }
    }
}
