/*
 * Checks and opens a receiver link with no protocol handshake: the state check is a bare TCP probe
 * to ip and port, and connecting only opens the server connection.
 */
package com.hpplay.component.protocol.connection;

import com.hpplay.component.common.ParamsMap;

public class DirectConnection extends BaseConnection {

    public DirectConnection(ParamsMap params) {
        super(params);
    }

    @Override
    boolean checkTvState() {
        return ConnectionUtils.tcpCheckTvState(ip, port);
    }

    @Override
    boolean connectWithParam(String psc) throws Exception {
        return connect();
    }

    @Override
    boolean connect() throws Exception {
        boolean result = ConnectionUtils.connectServer(connectInfo);
        // Release runs after every connect attempt, whether it succeeded or not.
        ConnectionUtils.release();
        return result;
    }
}
