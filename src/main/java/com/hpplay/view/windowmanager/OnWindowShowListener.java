/*
 * No-argument callback interface whose single method, onShow, marks a window-show event.
 */
package com.hpplay.view.windowmanager;

public interface OnWindowShowListener {
    void onShow();
}
