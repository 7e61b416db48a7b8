/* Stand-in for a type of the Tencent Cloud Render SDK that the tree's files lack (not the vendor's code): the remote desktop's cursor visibility and its area, as the session builds it from the desktop's environment message. */
package com.tencent.tcr.sdk.api.data;

public class RemoteDesktopInfo {
    public final boolean cursorShowing;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public RemoteDesktopInfo(boolean cursorShowing, int left, int top, int width, int height) {
        this.cursorShowing = cursorShowing;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
