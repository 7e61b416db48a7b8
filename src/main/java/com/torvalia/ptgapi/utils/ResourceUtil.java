package com.torvalia.ptgapi.utils;

import android.content.Context;

/**
 * Resource ids by name, for layouts the code names as text.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
