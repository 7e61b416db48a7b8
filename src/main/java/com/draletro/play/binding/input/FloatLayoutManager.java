package com.draletro.play.binding.input;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * The layer above the stream where the SDK's floating input views go (its input box, its pad);
 * the play view hands it over when it lays out.
 */
public class FloatLayoutManager {
    private static final FloatLayoutManager INSTANCE = new FloatLayoutManager();
    private WeakReference<RelativeLayout> floatLayout = new WeakReference<>(null);

    public static FloatLayoutManager getInstance() {
        return INSTANCE;
    }

    public void attachFloatLayout(Context context, RelativeLayout layout) {
        floatLayout = new WeakReference<>(layout);
    }

    public RelativeLayout getFloatLayout() {
        return floatLayout.get();
    }

    /** Adds a floating view; false when no play view is laid out. */
    public boolean addFloatView(View view, RelativeLayout.LayoutParams params) {
        RelativeLayout layout = floatLayout.get();
        if (layout == null) {
            return false;
        }
        layout.addView(view, params);
        return true;
    }

    public void removeFloatView(View view) {
        RelativeLayout layout = floatLayout.get();
        if (layout != null) {
            layout.removeView(view);
        }
    }
}
