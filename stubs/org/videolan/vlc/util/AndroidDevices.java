/* Stand-in for VLC's device helpers (not the vendor's code): answers from the system configuration. */
package org.videolan.vlc.util;

import android.content.res.Resources;
import android.os.Build;

public class AndroidDevices {
    public static boolean isPhone() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean hasNavBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /** Tablets before Android 4.2 had one combined system bar. */
    public static boolean hasCombBar() {
        return !isPhone() && Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17;
    }
}
