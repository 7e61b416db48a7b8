package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.callback.IBrowseResultListener;
import com.hpplay.sdk.source.browse.callback.ServiceCallback;
import com.hpplay.sdk.source.browse.handler.JmDNSBrowerHandler;
import com.hpplay.sdk.source.browse.info.BrowseServiceInfo;
import com.hpplay.sdk.source.util.Logger;

/**
 * The Lelink channel: receivers that announce the Lelink service over mDNS on the LAN. Setting up
 * the mDNS instances does network I/O, so it runs on its own thread.
 */
public class WifiBrowseAdapter extends BaseBrowseAdapter {
    private static final String TAG = "WifiBrowseAdapter";
    private final JmDNSBrowerHandler handler;
    private volatile boolean released;

    public WifiBrowseAdapter(Context context, ServiceCallback callback, boolean disableSync) {
        super(context, callback, disableSync);
        handler = new JmDNSBrowerHandler(context);
        handler.setListener(new IBrowseResultListener() {
            @Override
            public void serviceAdded(BrowseServiceInfo info) {
                if (browsing && WifiBrowseAdapter.this.callback != null) {
                    WifiBrowseAdapter.this.callback.serviceAdded(info);
                }
            }
        });
    }

    @Override
    public void startBrowse() {
        if (released || browsing) {
            return;
        }
        browsing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (released || !browsing) {
                    return;
                }
                Logger.debug(TAG, "start mdns browse");
                handler.start();
                // a stop that came before start() set the handler up closes it now
                if (!browsing) {
                    handler.stop();
                }
            }
        }, TAG).start();
    }

    @Override
    public void stopBrowse() {
        // the handler is stopped only once it was started: stopping an idle handler would keep it
        // from ever starting
        if (!browsing) {
            return;
        }
        browsing = false;
        handler.stop();
    }

    @Override
    public void release() {
        released = true;
        boolean started = browsing;
        browsing = false;
        handler.release();
        if (started) {
            handler.stop();
        }
    }
}
