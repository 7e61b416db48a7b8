package com.hpplay.happycast.device.dialog;

/**
 * Called when the user confirms the action that a device dialog offers; also the retry that a music page hands
 * BaseActivity.connectionHandler.
 */
public interface ActionCallback {
    void onAction();
}
