package com.hpplay.happycast;

import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.view.Surface;

/**
 * Makes the virtual display that a screen mirror draws into.
 */
public interface MediaCenterVirtualDisplay {
    VirtualDisplay createVirtualDisplay(String name, int width, int height, int densityDpi, int flags,
                                        Surface surface, Handler handler);

    void release();
}
