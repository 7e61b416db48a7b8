/* Stand-in for libVLC's version helpers (not the vendor's code): answers from Build.VERSION. */
package org.videolan.libvlc;

import android.os.Build;

public class LibVlcUtil {
    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= 8;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
