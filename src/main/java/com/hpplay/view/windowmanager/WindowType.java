/*
 * Kinds of on-screen element a window can be, from dialogs to activities.
 */
package com.hpplay.view.windowmanager;

public enum WindowType {
    DIALOG,
    POUPOWINDOW,
    TOAST,
    SNACKBAR,
    WIDGET,
    ACTIVITY,
    OTHERS
}
