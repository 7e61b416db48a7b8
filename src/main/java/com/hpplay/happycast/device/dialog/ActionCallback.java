package com.hpplay.happycast.device.dialog;

/**
 * Called when the user confirms the action that a device dialog offers.
 */
public interface ActionCallback {
    void onAction();
}
