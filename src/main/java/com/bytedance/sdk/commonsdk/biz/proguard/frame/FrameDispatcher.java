package com.bytedance.sdk.commonsdk.biz.proguard.frame;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;

public final class FrameDispatcher {
    /**
     * The body is empty, so the callback and frame values are never used.
     */
    public static void dispatchFrame(IFrameCallback callback, int width, int height, int frameCount) {}

    /**
     * The desktop player drops its audio frames, so a new audio format is only logged.
     */
    public static void onAudioFormatChanged(IFrameCallback callback, int sampleRate, int channelCount, int bits) {
        SourceLog.i("FrameDispatcher", "audio format " + sampleRate + "/" + channelCount + "/" + bits + " for " + callback);
    }
}
