package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.callback.ServiceCallback;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

/**
 * One browse channel (Lelink over mDNS, DLNA over SSDP, the cast cloud). It reports the receivers
 * it finds to the callback, and passes on the alive packets of its channel that the device sync
 * hands it while it browses.
 */
public abstract class BaseBrowseAdapter {
    protected final Context context;
    protected final ServiceCallback callback;
    /**
     * True when the receivers found must not be synced with the user's device store.
     */
    protected final boolean disableSync;
    protected volatile boolean browsing;

    public BaseBrowseAdapter(Context context, ServiceCallback callback, boolean disableSync) {
        this.context = context;
        this.callback = callback;
        this.disableSync = disableSync;
    }

    public abstract void startBrowse();

    public abstract void stopBrowse();

    /**
     * Stops browsing and frees what the channel holds; a released adapter is not started again.
     */
    public abstract void release();

    public boolean isBrowsing() {
        return browsing;
    }

    public void dispatchAliveInfo(BrowseDevice info) {
        if (browsing && info != null && callback != null) {
            callback.serviceAlive(info);
        }
    }
}
