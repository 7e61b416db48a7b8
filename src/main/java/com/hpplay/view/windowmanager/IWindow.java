/*
 * Contract for a window shown on an Activity at an int priority, dismissible, with a dismiss
 * callback.
 */
package com.hpplay.view.windowmanager;

import android.app.Activity;

public interface IWindow {
    void setOnWindowDismissListener(OnWindowDismissListener listener);

    void show(Activity activity,int priority);

    void dismiss();

    String getClassName();

    boolean isShowing();
}
