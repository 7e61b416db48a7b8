/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.impl;

import android.content.Context;
import com.netease.lava.nertc.interact.lbs.RtcLbsConfig;

/** The engine's process-wide settings; none are set until the app's engine sets them. */
public class GlobalRef {
    public static volatile RtcLbsConfig lbsConfig;
    public static volatile boolean isHttpDns;
    public static volatile Context applicationContext;
    public static volatile String appKey;
    public static volatile long channelId, localUid;
    public static volatile boolean enableNegativeUid, isSpeakerphoneOn;

    /** The uid given, or the local user's when none is given. */
    public static long tryGetLocalUid(long uid) { return uid != 0 ? uid : localUid; }
}
