/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk.video;

public class NERtcScreenConfig extends NERtcEncodeConfig {
    public enum NERtcSubStreamContentPrefer { CONTENT_PREFER_MOTION, CONTENT_PREFER_DETAILS }

    public NERtcSubStreamContentPrefer contentPrefer = NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
}
