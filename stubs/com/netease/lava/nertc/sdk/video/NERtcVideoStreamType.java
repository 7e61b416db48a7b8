/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the video streams of a user. */
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain,
    kNERtcVideoStreamTypeSub
}
