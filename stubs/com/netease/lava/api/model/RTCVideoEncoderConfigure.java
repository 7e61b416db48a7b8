/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCVideoEncoderConfigure {
    private int profile, width, height, framerate, minFrameRate, bitrate, minBitrate, degradation, subPrefer, videoCropMode, mirrorMode, orientationMode;
    private int captureWidth, captureHeight, captureExtraRotation;
    private boolean simulcast;

    public void setProfile(int profile) { this.profile = profile; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setFramerate(int framerate) { this.framerate = framerate; }
    public void setMinFrameRate(int minFrameRate) { this.minFrameRate = minFrameRate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public void setMinBitrate(int minBitrate) { this.minBitrate = minBitrate; }
    public void setSimulcast(boolean simulcast) { this.simulcast = simulcast; }
    public void setDegradation(int degradation) { this.degradation = degradation; }
    public void setSubPrefer(int subPrefer) { this.subPrefer = subPrefer; }
    public void setMirrorMode(int mirrorMode) { this.mirrorMode = mirrorMode; }
    public void setOrientationMode(int orientationMode) { this.orientationMode = orientationMode; }
    public void setVideoCropMode(int videoCropMode) { this.videoCropMode = videoCropMode; }
    public void setCaptureWidth(int captureWidth) { this.captureWidth = captureWidth; }
    public void setCaptureHeight(int captureHeight) { this.captureHeight = captureHeight; }
    public void setCaptureExtraRotation(int rotation) { this.captureExtraRotation = rotation; }
}
