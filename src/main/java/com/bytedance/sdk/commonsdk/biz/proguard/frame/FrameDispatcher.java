package com.bytedance.sdk.commonsdk.biz.proguard.frame;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;

public final class FrameDispatcher {
    /**
     * The body is empty, so the callback and frame values are never used.
     */
    public static void dispatchFrame(IFrameCallback callback, int width, int height, int frameCount) {}
}
