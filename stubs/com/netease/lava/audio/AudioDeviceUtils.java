/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.audio;

import android.util.Log;

public class AudioDeviceUtils {
    public static void logAudioProfile(String tag, int mode, int stream, int source) {
        Log.i(tag, "audio profile mode: " + mode + " stream: " + stream + " source: " + source);
    }
}
