package com.hpplay.happycast.device.dialog;

/**
 * Called when a device dialog closes.
 */
public interface DismissCallback {
    void onDismiss();
}
