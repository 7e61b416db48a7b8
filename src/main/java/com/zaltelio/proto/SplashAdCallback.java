/*
 * Callbacks for a splash ad being shown, clicked and dismissed.
 */
package com.zaltelio.proto;

public interface SplashAdCallback {
    void onAdShow();

    void onAdClick();

    void onDismiss();
}
