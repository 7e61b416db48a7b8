/*
 * Receives callback events and passes each one to the matching listener currently held by
 * ApiListenerCenter, dropping the event when that listener is not set. One shared instance is
 * created on first request. It is also the local fallback that MultiProcessManager returns when no
 * cross-process client proxy can be obtained.
 */
package com.hpplay.sdk.source.process.control;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.process.ApiListenerCenter;

import java.util.List;

public class ClientControlManager implements IClientControlManager {
    private static ClientControlManager sInstance;
    private static final String TAG = "ClientControlManager";

    /**
     * Creation and return both happen under the class lock, so concurrent first calls share one
     * instance.
     */
    public static ClientControlManager getInstance() {
        synchronized (ClientControlManager.class) {
            if (sInstance == null) {
                sInstance = new ClientControlManager();
            }
            return sInstance;
        }
    }


    @Override
    public void onAuthFailed(int errorCode) {
        if (ApiListenerCenter.getInstance().getAuthListener() != null) {
            ApiListenerCenter.getInstance().getAuthListener().onAuthFailed(errorCode);
        }
    }

    @Override
    public void onAuthSuccess(String name, String URL) {
        if (ApiListenerCenter.getInstance().getAuthListener() != null) {
            ApiListenerCenter.getInstance().getAuthListener().onAuthSuccess(name, URL);
        }
    }

    @Override
    public void onReverseInfoResult(int state, String msg) {
        // One result is reported through both listener methods, onReverseInfoResult and
        // onSendRelevantInfoResult, with the same state and message.
        if (ApiListenerCenter.getInstance().getRelevantInfoListener() != null) {
            ApiListenerCenter.getInstance().getRelevantInfoListener().onReverseInfoResult(state, msg);
            ApiListenerCenter.getInstance().getRelevantInfoListener().onSendRelevantInfoResult(state, msg);
        }
    }

    @Override
    public void onBrowseResult(int state, List<LelinkServiceInfo> data) {
        if (ApiListenerCenter.getInstance().getIBrowseListener() != null) {
            ApiListenerCenter.getInstance().getIBrowseListener().onBrowse(state, data);
        }
    }

    @Override
    public void onDeviceOnlineResult(String code) {
    }

    @Override
    public void onParseResult(int type, LelinkServiceInfo info) {
        if (ApiListenerCenter.getInstance().getServiceInfoParseListener() != null) {
            ApiListenerCenter.getInstance().getServiceInfoParseListener().onParseResult(type, info);
        }
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int extra) {
        if (ApiListenerCenter.getInstance().getConnectListener() != null) {
            ApiListenerCenter.getInstance().getConnectListener().onConnect(info, extra);
        }
    }

    @Override
    public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
        if (ApiListenerCenter.getInstance().getConnectListener() != null) {
            ApiListenerCenter.getInstance().getConnectListener().onDisconnect(info, what, extra);
        }
    }
}
