/* Stand-in for a type of the Tencent Cloud Render SDK that the tree's files lack (not the vendor's code): whether the remote cursor
 * shows, as the session reports it with CURSOR_STATE_CHANGE. */
package com.tencent.tcr.sdk.api.data;

public class CursorState {
    public final boolean showing;

    public CursorState(boolean showing) {
        this.showing = showing;
    }
}
