/* Stand-in for the Tencent LEB WebRTC playback SDK (not the vendor's code): the statistics snapshot a player fills in. */
package com.tencent.xbright.lebwebrtcsdk;

public class LEBWebRTCStatsReport {
    public double mVideoDecodeFps;
    public double mVideoDecoderAvgFps;
    public double mVideoRenderFps;
    public long mVideoRenderReceived;
    public long mVideoRenderDropped;
    public long mTotalFrozenTimeMs;
    public double mFrozenRate;

    public long mVideoBitrate;
    public long mFramesDecoded;
    public long mFramesDropped;
    public long mFramesReceived;
    public long mVideoPacketsLost;
    public long mVideoPacketsReceived;
    public long mVideoDelayMs;
    public long mVideoJitterBufferDelayMs;
    public long mVideoNacksSent;

    public long mAudioPacketsLost;
    public long mAudioPacketsReceived;
    public long mAudioBitrate;
    public long mAudioDelayMs;
    public long mAudioJitterBufferDelayMs;
    public long mAudioNacksSent;
    public long mRTT;

    public long mAverageBitRate;
    public long mPlayTimeMs;

    public int mFrameWidth;
    public int mFrameHeight;
    public long mFirstVideoPacketDelayMs;
    public long mFirstFrameRenderDelayMs;
    public long mFirstAudioPacketDelayMs;
}
