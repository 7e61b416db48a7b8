/*
 * Holds the description of one video asset: its address, duration, pixel height and width, byte
 * size and an optional cover image, filled through setters or one of several constructors. Numbers
 * left unset stay at zero, and references left unset stay null. ReportMaterialInfoUtil reads the
 * video address and the cover image address from it when it builds material reports.
 */
package com.lantedex.api.bean;

import androidx.annotation.Keep;

@Keep
public class UMTVideo {
    private String videoUrl; //视频地址
    private long videoDuration;//时长
    private int videoHeight;//视频高
    private int videoWidth;//视频宽
    private long videoSize;

    /**
     * Cover picture for the video, null unless set; ReportMaterialInfoUtil falls back to other
     * images when it is null or its address is empty.
     */
    private UMTImage videoCoverImgInfo;

    public UMTImage getVideoCoverImgInfo() {
        return videoCoverImgInfo;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoCoverImgInfo(UMTImage videoCoverImgInfo) {
        this.videoCoverImgInfo = videoCoverImgInfo;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public UMTVideo() {
    }

    public UMTVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public UMTVideo(String videoUrl, long videoDuration) {
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
    }

    public UMTVideo(String videoUrl, long videoDuration, int videoHeight, int videoWidth, long videoSize, UMTImage videoCoverImgInfo) {
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.videoSize = videoSize;
        this.videoCoverImgInfo = videoCoverImgInfo;
    }

    /**
     * Takes width before height, the reverse of the six-argument constructor, so (url, 30, 1080,
     * 1920, size) gives width 1080 and height 1920.
     */
    public UMTVideo(String videoUrl, long videoDuration, int videoWidth, int videoHeight, long videoSize) {
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.videoSize = videoSize;
    }

    public UMTVideo(String videoUrl, long videoDuration, long videoSize) {
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoSize = videoSize;
    }

}
