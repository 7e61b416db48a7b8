package com.hpplay.happycast.listener;

/**
 * A page that picks the TV and can drop the remote's entry for the TV it selected; nothing in the tree calls
 * releaseTelecontrol yet.
 */
public interface DeviceStateListener {
    void releaseTelecontrol();
}
