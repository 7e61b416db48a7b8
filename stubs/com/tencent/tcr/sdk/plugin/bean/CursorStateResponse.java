/* Stand-in for a message type of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the
 * remote cursor's state from a "cursor_state" message (0 hidden, else shown). */
package com.tencent.tcr.sdk.plugin.bean;

public class CursorStateResponse {
    public int state;

    public static boolean getState(int state) {
        return state != 0;
    }
}
