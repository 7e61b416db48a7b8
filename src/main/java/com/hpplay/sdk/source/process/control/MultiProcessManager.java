/*
 * Hands out the client and server controllers, preferring a cross-process proxy and caching it in
 * a static field once obtained.
 */
package com.hpplay.sdk.source.process.control;

import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.proxy.ClientProxyManager;
import com.hpplay.sdk.source.process.proxy.ServerProxyManager;

public class MultiProcessManager {
    private static final String TAG="ControllerInstance";

    private static IClientControlManager mClientControl;
    private static IServerControlManager mServerControl;

    public static IClientControlManager getClientController() {
        if (mClientControl == null) {
            mClientControl = ServerProxyManager.getInstance().getClientProxy(IClientControlManager.class);
        }

        // A failed lookup is not cached: the local singleton is returned and the next call tries
        // the proxy again.
        if (mClientControl == null) {
            SourceLog.e(TAG,"getClientController FAILED...");
            return ClientControlManager.getInstance();
        }
        return mClientControl;
    }

    /**
     * Mirrors getClientController but asks ClientProxyManager, so it yields no proxy until the
     * service binding has supplied its interface, and the in-process ServerControlManager is used
     * meanwhile.
     */
    public static IServerControlManager getServerController() {
        if (mServerControl == null) {
            mServerControl = ClientProxyManager.getInstance().getServerProxy(IServerControlManager.class);
        }
        if (mServerControl == null) {
            SourceLog.e(TAG,"getServerController FAILED...");
            return ServerControlManager.getInstance();
        }
        return mServerControl;
    }
}
