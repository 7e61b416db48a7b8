package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.view.View;

import com.torvalia.adsdk.lib.PtgAdSdk;

/**
 * The application context behind a view, or the SDK's context when the view has none.
 */
public class ContextUtils {

    public static Context getApplication(View view) {
        if (view != null && view.getContext() != null) {
            return view.getContext().getApplicationContext();
        }
        return PtgAdSdk.getContext();
    }
}
