/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): keeps the view the app adds to the authorization page and routes clicks on its parts with ids to the app's listener. */
package com.mob.secverify;

import android.view.View;
import android.view.ViewGroup;

public class CustomUIRegister {
    private static View customView;
    private static CustomViewClickListener listener;

    /** Replaces an earlier view and listener. */
    public static synchronized void addCustomizedUi(View view, CustomViewClickListener clickListener) {
        customView = view;
        listener = clickListener;
        if (view != null) {
            wire(view);
        }
    }

    private static void wire(View view) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                CustomViewClickListener l = listener;
                if (l != null && customView != null) {
                    l.onClick(v);
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                wire(group.getChildAt(i));
            }
        }
    }
}
