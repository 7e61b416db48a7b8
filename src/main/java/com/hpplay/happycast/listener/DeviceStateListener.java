package com.hpplay.happycast.listener;

/**
 * A page that picks the TV: once the TV is linked, the remote's entry for the same TV is dropped.
 */
public interface DeviceStateListener {
    void releaseTelecontrol();
}
