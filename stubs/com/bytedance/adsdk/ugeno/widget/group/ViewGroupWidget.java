/* Stand-in for the Pangle ad SDK's template (ugeno) engine (not the vendor's code): a widget that holds a view group; keeps its attributes, events and bound data. */
package com.bytedance.adsdk.ugeno.widget.group;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.EventInfo;
import com.bytedance.adsdk.ugeno.view.WidgetTree;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ViewGroupWidget {
    protected final Context context;
    protected final Map<Integer, EventInfo> events = new HashMap<>();
    protected final Map<String, String> attributes = new HashMap<>();
    protected JSONObject bindData;
    private View view;

    public ViewGroupWidget(Context context) {
        this.context = context;
    }

    public View createView() {
        UGFrameLayout layout = new UGFrameLayout(context);
        layout.bindWidget(this);
        return layout;
    }

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    public void setAttribute(String attr, String value) {
        attributes.put(attr, value);
    }

    /** Applies the "id" attribute as the view's tag, which WidgetTree looks nodes up by. */
    public void applyAttributes() {
        String id = attributes.get("id");
        if (id != null) {
            getView().setTag(id);
        }
    }

    public boolean hasEvent(int type) {
        return events.containsKey(type);
    }

    public WidgetTree findWidgetTree(ViewGroupWidget widget) {
        return widget == null ? null : new WidgetTree(widget);
    }
}
