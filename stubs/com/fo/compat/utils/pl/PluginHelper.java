/* Stand-in for the RTB ad-log SDK's plugin loader (not the vendor's code): there are no downloaded
   patches here, so loading the local patch only records the context it was asked for. */
package com.fo.compat.utils.pl;

import android.content.Context;

public class PluginHelper {
    private static Context context;

    public static void initLocalPatch(Context context) {
        PluginHelper.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
