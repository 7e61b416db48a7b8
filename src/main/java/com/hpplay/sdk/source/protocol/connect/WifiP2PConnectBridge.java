/*
 * Sets up a Wi-Fi P2P link through the P2PProxy singleton, then continues with the local
 * connection this class inherits. connect() stores the info, installs this bridge's listener on
 * the proxy and asks the proxy to connect. On success the listener looks up the pre-connect
 * BrowserInfo and calls the two-argument connect; a disconnect from the proxy tears the bridge
 * down and is reported as a failure.
 */
package com.hpplay.sdk.source.protocol.connect;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.protocol.browser.p2p.P2PProxy;
import com.hpplay.sdk.source.utils.CastUtil;

public class WifiP2PConnectBridge extends LocalConnectBridge {

    private static final String TAG = "WifiP2PConnectBridge";
    private LelinkServiceInfo mInfo;

    public WifiP2PConnectBridge(Context context) {
        super(context);
        SourceLog.i(TAG, "WifiP2PConnectBridge");
    }

    private IConnectListener mConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int extra) {
            SourceLog.i(TAG, "mConnectListener,connect ok");
            BrowserInfo browserInfo = CastUtil.getPreConnectInfo(info);
            // Continues with the two-argument connect, using the BrowserInfo found for this peer.
            connect(info, browserInfo);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            disconnect(100);
            // Every disconnect from the proxy ends up as failure codes 212010/212011, after this
            // bridge disconnects with reason 100.
            mAppListener.onDisconnect(info, 212010, 212011);
        }

        @Override
        public void onReconnecting(LelinkServiceInfo info, int extra) {

        }

        @Override
        public void onReconnectSuccess(LelinkServiceInfo info, int extra) {

        }
    };

    @Override
    public void disconnect(int reason) {
        super.disconnect(reason);
        // Also tells the proxy to drop the link for the info stored by connect().
        P2PProxy.getInstance().disconnect(mInfo);

    }

    @Override
    public void connect(LelinkServiceInfo info) {
        SourceLog.i(TAG, "connect");
        mInfo = info;
        // The listener is installed before connect, so that the proxy's result reaches this
        // bridge.
        P2PProxy.getInstance().setConnectListener(mConnectListener);
        P2PProxy.getInstance().connect(info);
    }
}
