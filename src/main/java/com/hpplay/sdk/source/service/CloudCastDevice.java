/*
 * Opens a cloud-path connection to a receiver. doConnect asks the shared PublicCastClient to
 * connect this device's serviceInfo and, only when that succeeds, installs a CloudPlayer carrying
 * the type-4 browse entry. disconnect releases the client's connection before the base class tears
 * down the rest.
 */
package com.hpplay.sdk.source.service;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.player.CloudPlayer;
import com.hpplay.sdk.source.push.PublicCastClient;

/**
 * Connects to a receiver through the cast cloud (link type 4), by its uid; the player's commands go
 * through PublicCastClient.
 */
public class CloudCastDevice extends CastDevice {

    @Override
    public int getLinkType() {
        return 4;
    }

    @Override
    public int getConnectType() {
        return CONNECT_TYPE_CLOUD;
    }

    @Override
    protected int doConnect() {
        // A missing serviceInfo and a refused connect both report a timeout, and in either case no
        // player is set.
        if (serviceInfo == null || !PublicCastClient.getInstance().connect(serviceInfo)) {
            return IConnectListener.EXTRA_CONNECT_TIMEOUT;
        }
        CloudPlayer cloudPlayer = new CloudPlayer(serviceInfo);
        cloudPlayer.browseDevice = browseDevice(4);
        player = cloudPlayer;
        return 0;
    }

    @Override
    public void disconnect() {
        if (serviceInfo != null) {
            PublicCastClient.getInstance().disconnect(serviceInfo);
        }
        super.disconnect();
    }
}
