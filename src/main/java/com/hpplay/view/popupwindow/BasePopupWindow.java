/*
 * Adapts PopupWindow to the IWindow contract. One platform dismiss callback is fanned out to every
 * registered OnWindowDismissListener, and the popup is shown over an activity's decor view.
 */
package com.hpplay.view.popupwindow;

import android.app.Activity;
import android.widget.PopupWindow;

import com.hpplay.common.util.Utils;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.OnWindowDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow封装类
 */

public abstract class BasePopupWindow extends PopupWindow implements IWindow {
    private final List<OnWindowDismissListener> listenerList = new ArrayList<>();

    @Override
    public void setOnWindowDismissListener(final OnWindowDismissListener listener) {
        // Each call appends to the list, so every listener fires in registration order, and a
        // listener registered twice fires twice. The platform listener is re-set each time, but it
        // always walks the whole list.
        listenerList.add(listener);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                for (OnWindowDismissListener listener : listenerList) {
                    listener.onDismiss();
                }
            }
        });

    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show(Activity activity, int gravity) {
        // Shows nothing when Utils.isLiving rejects the activity; otherwise the popup is anchored
        // at offset 0,0 with the given gravity.
        if (Utils.isLiving(activity)) {
            showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        }
    }
}
