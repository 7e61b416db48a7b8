/*
 * No-argument callback interface that IWindow.setOnWindowDismissListener accepts.
 */
package com.hpplay.view.windowmanager;

public interface OnWindowDismissListener {
    void onDismiss();
}
