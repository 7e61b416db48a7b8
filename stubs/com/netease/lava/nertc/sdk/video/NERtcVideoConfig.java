/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the local video settings of a stream. */
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig extends NERtcEncodeConfig {
}
