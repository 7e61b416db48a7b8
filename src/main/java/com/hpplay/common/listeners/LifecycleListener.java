/*
 * Callbacks telling the implementer when a given Activity is shown or hidden.
 */
package com.hpplay.common.listeners;

import android.app.Activity;

public interface LifecycleListener {
    void onShow(Activity activity);

    void onHide(Activity activity);

}
