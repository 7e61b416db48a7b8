package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.callback.ServiceCallback;

/**
 * The cast cloud's channel, the one left on a mobile network: nothing is scanned, the receivers
 * bound to the user arrive from the device sync as alive packets and are passed on while it
 * browses.
 */
public class MobileBrowseAdapter extends BaseBrowseAdapter {

    public MobileBrowseAdapter(Context context, ServiceCallback callback, boolean disableSync) {
        super(context, callback, disableSync);
    }

    @Override
    public void startBrowse() {
        browsing = true;
    }

    @Override
    public void stopBrowse() {
        browsing = false;
    }

    @Override
    public void release() {
        browsing = false;
    }
}
