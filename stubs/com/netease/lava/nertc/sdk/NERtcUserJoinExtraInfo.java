/* Stand-in for the NetEase NERTC SDK (not the vendor's code): what comes with a user joining. */
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
    public String customInfo = "";
}
