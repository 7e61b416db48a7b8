/* Stand-in for the Pangle ad SDK's template (ugeno) engine (not the vendor's code): the tree a widget is rendered in; nodes are found by their id tag. */
package com.bytedance.adsdk.ugeno.view;

import android.view.View;

import com.bytedance.adsdk.ugeno.widget.group.ViewGroupWidget;

public class WidgetTree {
    private final ViewGroupWidget widget;

    public WidgetTree(ViewGroupWidget widget) {
        this.widget = widget;
    }

    public View findWidgetById(String id) {
        return widget.getView().getRootView().findViewWithTag(id);
    }
}
