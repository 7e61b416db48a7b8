/* Stand-in for VLC's engine holder (not the vendor's code): one LibVLC stand-in per process. */
package org.videolan.vlc.util;

import android.content.Context;

import org.videolan.libvlc.LibVLC;

public class VLCInstance {
    private static LibVLC instance;

    public static synchronized LibVLC get() {
        if (instance == null) {
            instance = new LibVLC();
        }
        return instance;
    }

    /** MediaPlayer runs on every CPU Android runs on. */
    public static boolean testCompatibleCPU(Context context) {
        return true;
    }
}
