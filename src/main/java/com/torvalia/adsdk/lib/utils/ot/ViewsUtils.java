package com.torvalia.adsdk.lib.utils.ot;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ad view helpers: which views take an enhanced click (and its click type, ct), and the SDK's ad
 * mark.
 */
public class ViewsUtils {
    private static final Map<View, Integer> ENHANCE_VIEWS = new WeakHashMap<>();

    /**
     * Makes a click on the view an enhanced click of the given type.
     */
    public static void setEnhanceClk(View view, int ct) {
        synchronized (ENHANCE_VIEWS) {
            ENHANCE_VIEWS.put(view, ct);
        }
    }

    public static boolean isEnhanceClk(View view) {
        synchronized (ENHANCE_VIEWS) {
            return view != null && ENHANCE_VIEWS.containsKey(view);
        }
    }

    /**
     * The click type of an enhanced-click view, 0 for any other.
     */
    public static int getCt(View view) {
        synchronized (ENHANCE_VIEWS) {
            Integer ct = view == null ? null : ENHANCE_VIEWS.get(view);
            return ct == null ? 0 : ct;
        }
    }

    /**
     * Shows the "ad" mark the layout gives the view.
     */
    public static void renderSdkLog(ImageView view) {
        if (view != null) {
            view.setContentDescription("广告");
            view.setVisibility(View.VISIBLE);
        }
    }
}
