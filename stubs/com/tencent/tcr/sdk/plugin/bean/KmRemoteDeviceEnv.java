/* Stand-in for a message type of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the
 * remote desktop's environment that the "km" channel reports (CPU and GPU load, cursor visibility and the desktop's area); equal
 * reports are repeats, and one without an area is not valid. */
package com.tencent.tcr.sdk.plugin.bean;

import java.util.Objects;

public class KmRemoteDeviceEnv implements ICheckable {
    public String cpu;
    public String gpu;
    public boolean cursorShowing;
    public int left;
    public int top;
    public int width;
    public int height;

    @Override
    public boolean isValid() {
        return width > 0 && height > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KmRemoteDeviceEnv)) {
            return false;
        }
        KmRemoteDeviceEnv e = (KmRemoteDeviceEnv) o;
        return Objects.equals(cpu, e.cpu) && Objects.equals(gpu, e.gpu) && cursorShowing == e.cursorShowing
                && left == e.left && top == e.top && width == e.width && height == e.height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cpu, gpu, cursorShowing, left, top, width, height);
    }
}
