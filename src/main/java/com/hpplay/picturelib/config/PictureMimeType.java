package com.hpplay.picturelib.config;

/**
 * The picture library's media kinds: choose modes (all, images, videos) and MIME type tests.
 */
public final class PictureMimeType {
    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int pictureMode() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * True when the MIME type names a video (such as "video/mp4"), the way a picked item that may
     * be either kind is tested.
     */
    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.contains("video");
    }
}
