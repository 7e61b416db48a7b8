package com.hpplay.sdk.meeting.trtc;

import com.hpplay.sdk.source.log.SourceLog;

/**
 * The TRTC application id and user signatures for the meeting module. Like the ZEGO and NetEase
 * credentials of this module, they are left blank here.
 */
public class GenerateTestUserSig {
    private static final String TAG = "GenerateTestUserSig";
    public static final int SDKAPPID = 0;
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /** The signature the room checks for this user; the debug and release builds differ. */
    public static String genTestUserSig(String userId) {
        if (sDebug) {
            SourceLog.i(TAG, "genTestUserSig,is debug sig for " + userId);
            return "YOUR_DEBUG_USER_SIG";
        }
        return "YOUR_USER_SIG";
    }
}
