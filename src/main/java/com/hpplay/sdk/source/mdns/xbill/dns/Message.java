package com.hpplay.sdk.source.mdns.xbill.dns;

/**
 * One DNS message as received from the network, kept as its wire bytes.
 */
public class Message {
    private final byte[] wire;

    public Message(byte[] wire) {
        this.wire = wire;
    }

    public byte[] toWire() {
        return wire;
    }
}
