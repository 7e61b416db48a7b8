/*
 * Runnable that stores a new video size on a ViewPort and recomputes the viewport. It skips the
 * update when the size is unchanged, so repeated sizes cause no extra observer notifications.
 */
package com.tencent.tcr.sdk.hide;

import com.tencent.component.utils.LogUtils;

import java.util.Locale;

public class ViewPortSizeTask implements Runnable {
    public final ViewPort viewPort;
    public final int width;
    public final int height;

    public ViewPortSizeTask(ViewPort viewPort, int width, int height) {
        this.viewPort = viewPort;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (viewPort.videoWidth != width || viewPort.videoHeight != height) {
            viewPort.videoWidth = width;
            viewPort.videoHeight = height;
            LogUtils.d("ViewPort", String.format(Locale.ENGLISH, "setVideoSize[%d,%d]", width, height));
            viewPort.updateViewPort2();
        }
    }
}
