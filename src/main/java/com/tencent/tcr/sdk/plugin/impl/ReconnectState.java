/*
 * Holds reconnection flags and a last-activity time in volatile fields of one shared instance, so
 * each thread sees the latest write.
 */
package com.tencent.tcr.sdk.plugin.impl;

public class ReconnectState {
    public volatile boolean connected;
    public volatile boolean reconnecting;
    public volatile boolean started;
    public volatile boolean closed;
    public volatile long lastActiveTime = 0;

    public static class InstanceHolder {
        public static final ReconnectState instance = new ReconnectState();
    }
}
