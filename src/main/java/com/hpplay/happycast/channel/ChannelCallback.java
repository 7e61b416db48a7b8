package com.hpplay.happycast.channel;

/**
 * Events of a {@link SppChannel}. They arrive on the channel's own threads.
 */
public abstract class ChannelCallback {

    /**
     * newState is one of the SppChannel.STATE_* values.
     */
    public void onConnectionStateChange(int newState) {
    }

    /**
     * The link's streams are open; the channel is about to report STATE_CONNECTED.
     */
    public void onParamsUpdate() {
    }

    /**
     * One read from the remote side.
     */
    public void onDataReceive(byte[] data) {
    }
}
