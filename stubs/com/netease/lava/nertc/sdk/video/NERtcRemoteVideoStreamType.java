/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a plain constant set. */
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeLow
}
