/*
 * In-process implementation of the server commands, returned as the fallback when no remote proxy
 * exists. Only connect and initSDK do anything, and both only log; the queries return false and
 * null.
 */
package com.hpplay.sdk.source.process.control;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.List;

public class ServerControlManager implements IServerControlManager {
    private static final String TAG = "ServerControlManager";
    private static ServerControlManager sInstance;

    /**
     * Holds the class monitor twice, once through synchronized static and once through the block;
     * both are the same lock.
     */
    public static synchronized ServerControlManager getInstance() {
        synchronized (ServerControlManager.class) {
            if (sInstance == null) {
                sInstance = new ServerControlManager();
            }
            return sInstance;
        }
    }

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public void startBrowse(boolean channel, boolean blu) {

    }

    @Override
    public void stopBrowse() {

    }

    @Override
    public void checkDeviceOnline(List<LelinkServiceInfo> data) {

    }

    @Override
    public void connect(LelinkServiceInfo info) {
        SourceLog.i(TAG, "connect " + info.getName());
    }

    @Override
    public boolean disconnect(LelinkServiceInfo info) {
        return false;
    }

    @Override
    public void addPinCodeToLelinkServiceInfo(String data) {

    }

    @Override
    public List<LelinkServiceInfo> getConnectInfo() {
        return null;
    }

    @Override
    public void setOption(int key, Object... values) {

    }

    @Override
    public void initSDK(String appID) {
        SourceLog.i(TAG, "======= initSDK=======");
    }

}
