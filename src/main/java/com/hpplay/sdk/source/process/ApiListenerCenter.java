/*
 * Keeps one shared instance holding five listener slots: auth, relevant info, browse, service-info
 * parsing and connect. Each setter replaces its slot's listener, and each getter returns the slot
 * as it is. A slot reads null until it is set, and setting null clears it, so callers that read a
 * slot must handle null.
 */
package com.hpplay.sdk.source.process;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;

/**
 * The app's listeners in the client process: results that the SDK's service process sends back
 * through ClientControlManager are handed to them.
 */
public class ApiListenerCenter {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance.
     */
    private static volatile ApiListenerCenter sInstance;

    private AuthListener authListener;
    private IRelevantInfoListener relevantInfoListener;
    private IBrowseListener browseListener;
    private IServiceInfoParseListener serviceInfoParseListener;
    private IConnectListener connectListener;

    public static ApiListenerCenter getInstance() {
        if (sInstance == null) {
            synchronized (ApiListenerCenter.class) {
                // Checked again under the lock, so two threads that both saw null at the first
                // check still create only one instance.
                if (sInstance == null) {
                    sInstance = new ApiListenerCenter();
                }
            }
        }
        return sInstance;
    }

    public AuthListener getAuthListener() {
        return authListener;
    }

    /**
     * Only one auth listener is kept; setting a new one drops the previous one.
     */
    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public IRelevantInfoListener getRelevantInfoListener() {
        return relevantInfoListener;
    }

    public void setRelevantInfoListener(IRelevantInfoListener relevantInfoListener) {
        this.relevantInfoListener = relevantInfoListener;
    }

    public IBrowseListener getIBrowseListener() {
        return browseListener;
    }

    public void setIBrowseListener(IBrowseListener browseListener) {
        this.browseListener = browseListener;
    }

    public IServiceInfoParseListener getServiceInfoParseListener() {
        return serviceInfoParseListener;
    }

    public void setServiceInfoParseListener(IServiceInfoParseListener serviceInfoParseListener) {
        this.serviceInfoParseListener = serviceInfoParseListener;
    }

    public IConnectListener getConnectListener() {
        return connectListener;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }
}
