/*
 * Supplies the picker's fixed image-only mode and a MIME-type prefix test for video.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config;

/**
 * 选择模式与媒体类型判断。
 */
public final class PictureMimeType {
    /** 选择模式：仅图片 */
    public static final int MODE_IMAGE = 1;

    private PictureMimeType() {
    }

    /**
     * 图片选择模式
     */
    public static int pictureMode() {
        return MODE_IMAGE;
    }

    /**
     * MIME 类型是否为视频，如 "video/mp4"
     */
    public static boolean isVideo(String mimeType) {
        // Null gives false. The test is a case-sensitive prefix match, so any string starting with
        // "video" counts.
        return mimeType != null && mimeType.startsWith("video");
    }
}
