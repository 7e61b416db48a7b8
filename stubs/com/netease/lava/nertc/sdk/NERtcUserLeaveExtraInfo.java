/* Stand-in for the NetEase NERTC SDK (not the vendor's code): what comes with a user leaving. */
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
    public String customInfo = "";
}
