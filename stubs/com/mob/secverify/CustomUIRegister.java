/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): keeps the view the app adds to the authorization page and routes clicks on its parts with ids to the app's listener. */
package com.mob.secverify;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomUIRegister {
    private static View customView;
    private static List<View> customViews = new ArrayList<>();
    private static CustomViewClickListener listener;

    /** Replaces an earlier view list and listener; each view is wired as addCustomizedUi(View, ...) does. */
    public static synchronized void addCustomizedUi(List<View> views, CustomViewClickListener clickListener) {
        customView = null;
        customViews = views == null ? new ArrayList<>() : new ArrayList<>(views);
        listener = clickListener;
        for (View view : customViews) {
            wire(view);
        }
    }

    /** Replaces an earlier view and listener. */
    public static synchronized void addCustomizedUi(View view, CustomViewClickListener clickListener) {
        customView = view;
        customViews = new ArrayList<>();
        listener = clickListener;
        if (view != null) {
            wire(view);
        }
    }

    private static void wire(View view) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                CustomViewClickListener l = listener;
                if (l != null && (customView != null || !customViews.isEmpty())) {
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
