/*
 * Checks and opens a receiver link through request/response packets built with PacketBuilder. The
 * state check uses the channel version to choose between a check-state request and a bare TCP
 * probe. Connecting opens the server connection and then sends one connect request. Both count a
 * reply as success when its text contains "200", and treat any other reply, or none, as failure.
 */
package com.hpplay.component.protocol.connection;

import android.text.TextUtils;

import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.PacketBuilder;

public class HappyCastConnection extends BaseConnection {

    private static final String TAG = "LelinkConnection";

    public HappyCastConnection(ParamsMap params) {
        super(params);
    }

    @Override
    boolean checkTvState() {
        try {
            // Newer channel versions answer a protocol handshake instead of a plain TCP check
            if (params.getChannelVersion().contains("5.0") || params.getChannelVersion().contains("3.")) {
                byte[] msg = new PacketBuilder()
                        .requestCheckState()
                        .defaultHeaders()
                        .setUserAgent("HappyCast3,1")
                        .setDeviceId("0x" + params.getMac())
                        .setDeviceType(deviceType)
                        .setContentLength("0")
                        .build(true);
                byte[] result = ConnectionUtils.interactiveData(new byte[][]{msg});

                // A null reply makes this constructor throw, and the catch below logs it so the
                // method returns false.
                String response = new String(result);
                if (!TextUtils.isEmpty(response) && response.contains("200")) {
                    return true;
                }
            } else {
                return ConnectionUtils.tcpCheckTvState(ip, port);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        return false;
    }

    @Override
    boolean connectWithParam(String psc) throws Exception {
        return connect();
    }

    @Override
    boolean connect() throws Exception {
        byte[] msg2 = new PacketBuilder()
                .requestConnect()
                .defaultHeaders()
                .setDeviceId(uuid)
                .setContentLength("0")
                .setSessionKey(sessionKey)
                .setAppKey(params.getAppKey())
                .setConnectMode("1")
                .setSdkVersion("rootProject.ext.configuration.versionName ")
                .setImei(params.getIMEI())
                .setCuid(params.getCuid())
                .setUserAgent("HappyCast3,1")
                .setDeviceType("")
                .build(true);
        byte[] result;
        String msg;
        // The connect request is sent only after connectServer succeeds; otherwise no data is
        // exchanged.
        if (ConnectionUtils.connectServer(connectInfo)) {
            result = ConnectionUtils.interactiveData(new byte[][]{msg2});
            // A null reply becomes an empty string, so the check below returns false instead of
            // throwing.
            msg = result == null ? "" : new String(result);
            if (TextUtils.isEmpty(msg) || !msg.contains("200")) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
