// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the engine context its hardware decoder reads: the application context, no target surface (so no codec is
// created), the app in the foreground, no video dump; events and engine log lines go to the Android log.
package io.welvilio;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

public class VRtcContext {
    private static final String TAG = "VRtcContext";

    public enum VRTCEngineEvent {
        EVENT_CODEC_CREATE, EVENT_RECEIVE_FIRST_FRAME, EVENT_RECEIVE_FRAME, EVENT_RECEIVE_VIDEO_OP_DELAY,
        EVENT_DECODED_FRAME, EVENT_RENDER_D_FRAME, EVENT_RENDER_FIRST_FRAME
    }

    public static Context getContext() {
        return ContextUtils.getApplicationContext();
    }

    public static Surface getTargetSurface() {
        return null;
    }

    public static boolean isForeground() {
        return true;
    }

    public static boolean getDumpVideo() {
        return false;
    }

    public static void eventReport(VRTCEngineEvent event, Object data) {
        Log.d(TAG, event + (data == null ? "" : " " + data));
    }

    /** Levels above Android's (8, 9: the engine's verbose ones) are logged as debug. */
    public static void logWrite(String tag, int level, String message) {
        Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.DEBUG, tag, message);
    }
}
