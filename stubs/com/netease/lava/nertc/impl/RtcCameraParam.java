/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.impl;

public class RtcCameraParam {
    public int zoomValue;
    public float focusX = -1.0f, focusY = -1.0f, exposureX = -1.0f, exposureY = -1.0f;
    public boolean isFlashOn;
}
