package com.hpplay.component.protocol.connection;

import com.hpplay.component.common.ParamsMap;

import java.net.InetSocketAddress;
import java.util.UUID;

/**
 * A connection to one receiver, from the parameters of the cast: its address ("ip", "port"), the
 * phone's id ("uid"), the session key ("session_key") and device type ("device_type"). A
 * subclass says how the receiver is checked and connected.
 */
public abstract class BaseConnection {
    protected final ParamsMap params;
    protected final String ip;
    protected final int port;
    protected final InetSocketAddress connectInfo;
    protected final String uuid;
    protected final String sessionKey;
    protected final String deviceType;

    public BaseConnection(ParamsMap params) {
        this.params = params;
        this.ip = params.getStringParam("ip");
        this.port = params.getIntParam("port");
        this.connectInfo = InetSocketAddress.createUnresolved(ip == null ? "" : ip, port);
        String uid = params.getStringParam("uid");
        this.uuid = uid == null ? UUID.randomUUID().toString() : uid;
        String key = params.getStringParam("session_key");
        this.sessionKey = key == null ? UUID.randomUUID().toString() : key;
        String type = params.getStringParam("device_type");
        this.deviceType = type == null ? "" : type;
    }

    /**
     * Whether the receiver answers.
     */
    abstract boolean checkTvState();

    /**
     * Connects with a pin or code (psc) where the protocol takes one.
     */
    abstract boolean connectWithParam(String psc) throws Exception;

    abstract boolean connect() throws Exception;
}
