/*
 * Declares a single no-argument callback, onMultipleTouch, for a multiple-touch notification.
 */
package com.hpplay.happycast.externalscreen.listener;

public interface MultipleExternalListener {
    void onMultipleTouch();
}
