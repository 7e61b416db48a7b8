/*
 * All engine state is static and every public method runs under the class lock. Each setter only
 * stores its argument, and getUseGL always returns false. channelId is the one value that changes
 * behaviour: joinChannelSingleMode sets it and leaveChannelAll clears it. The three share-frame
 * inputs return YOUME_SUCCESS only between those two calls and YOUME_ERROR_WRONG_STATE otherwise.
 */
package com.alvivan.voiceengine;

import java.nio.ByteBuffer;

/**
 * Stand-in for the YIM voice/video engine's static API (an RTC SDK that cannot be had): a local
 * engine that keeps its settings; joining a channel succeeds with no other users in it, so no
 * remote frames ever reach the frame callback; shared frames are taken while in a channel and go
 * nowhere.
 */
public class api {
    /** The engine's result codes. */
    public static final int YOUME_SUCCESS = 0;
    public static final int YOUME_ERROR_WRONG_STATE = -7;

    private static boolean tcpMode;
    private static boolean autoSendStatus;
    private static boolean vbr;
    private static boolean rawCbEnabled;
    private static boolean encodeParamCbEnabled;
    private static boolean externalInputMode;
    private static boolean forceDisableAEC;
    private static boolean forceDisableAGC;
    private static int videoFps;
    private static int videoFpsForShare;
    private static int netWidth, netHeight;
    private static int shareWidth, shareHeight;
    private static int maxBitrateForShare, minBitrateForShare;
    private static int inputSampleRate, mixedSampleRate;
    private static int maxReconnectTime;
    private static VideoMgr.VideoFrameCallback videoFrameCallback;
    private static String userId;
    private static String channelId;
    private static long sharedFrames;

    public static synchronized void setTCPMode(boolean enabled) {
        tcpMode = enabled;
    }

    public static synchronized void setAutoSendStatus(boolean enabled) {
        autoSendStatus = enabled;
    }

    public static synchronized void setVBR(boolean enabled) {
        vbr = enabled;
    }

    public static synchronized void setVideoFrameRawCbEnabled(boolean enabled) {
        rawCbEnabled = enabled;
    }

    public static synchronized void setVideoEncodeParamCallbackEnable(boolean enabled) {
        encodeParamCbEnabled = enabled;
    }

    public static synchronized void setVideoFrameCallback(VideoMgr.VideoFrameCallback callback) {
        videoFrameCallback = callback;
    }

    public static synchronized void setVideoFps(int fps) {
        videoFps = fps;
    }

    public static synchronized void setVideoFpsForShare(int fps) {
        videoFpsForShare = fps;
    }

    public static synchronized void setVideoNetResolution(int width, int height) {
        netWidth = width;
        netHeight = height;
    }

    public static synchronized void setVideoNetResolutionForShare(int width, int height) {
        shareWidth = width;
        shareHeight = height;
    }

    public static synchronized void setVideoCodeBitrateForShare(int maxBitrate, int minBitrate) {
        maxBitrateForShare = maxBitrate;
        minBitrateForShare = minBitrate;
    }

    public static synchronized void setForceDisableAEC(boolean disable) {
        forceDisableAEC = disable;
    }

    public static synchronized void setForceDisableAGC(boolean disable) {
        forceDisableAGC = disable;
    }

    public static synchronized void setExternalInputMode(boolean enabled) {
        externalInputMode = enabled;
    }

    public static synchronized void setExternalInputSampleRate(int inputSampleRate, int mixedSampleRate) {
        api.inputSampleRate = inputSampleRate;
        api.mixedSampleRate = mixedSampleRate;
    }

    public static synchronized void setMaxReconnectTime(int millis) {
        maxReconnectTime = millis;
    }

    /** The GL path is used for shared frames only when the engine renders with GL; this one does not. */
    public static synchronized boolean getUseGL() {
        return false;
    }

    /** Joins the channel alone; a second join while in a channel is refused. */
    public static synchronized int joinChannelSingleMode(String user, String channel, int role, boolean checkRoomExist) {
        if (channelId != null) {
            return YOUME_ERROR_WRONG_STATE;
        }
        userId = user;
        channelId = channel;
        sharedFrames = 0;
        return YOUME_SUCCESS;
    }

    public static synchronized int leaveChannelAll() {
        channelId = null;
        userId = null;
        return YOUME_SUCCESS;
    }

    public static synchronized int inputVideoFrameForShare(byte[] data, int len, int width, int height,
                                                           int fmt, int rotation, int mirror, long timestamp) {
        return takeSharedFrame();
    }

    public static synchronized int inputVideoFrameByteBufferForShare(ByteBuffer data, int len, int width, int height,
                                                                     int fmt, int rotation, int mirror, long timestamp) {
        return takeSharedFrame();
    }

    public static synchronized int inputVideoFrameGLESForshare(int texture, float[] matrix, int width, int height,
                                                               int fmt, int rotation, int mirror, long timestamp) {
        return takeSharedFrame();
    }

    public static synchronized void stopInputVideoFrameForShare() {
        sharedFrames = 0;
    }

    private static int takeSharedFrame() {
        if (channelId == null) {
            return YOUME_ERROR_WRONG_STATE;
        }
        sharedFrames++;
        return YOUME_SUCCESS;
    }
}
