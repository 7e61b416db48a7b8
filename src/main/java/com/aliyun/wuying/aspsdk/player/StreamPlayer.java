/*
 * Loads the mediahub native library when the class loads and exposes a native call that creates a
 * media stream player, returned as a long handle.
 */
package com.aliyun.wuying.aspsdk.player;

public class StreamPlayer {
    static {
        // A load failure is only printed. A later native call would then throw
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("mediahub");
        } catch (Throwable e) {
           e.printStackTrace();
        }
    }
    public long newNativeMediaStreamPlayer() {
        return nativeNewNativeMediaStreamPlayer();
    }

    private native long nativeNewNativeMediaStreamPlayer();
}
