package com.hpplay.ijk.media.player.ffmpeg;

/**
 * Native FFmpeg apis
 */
public class FFmpegApi {
    /**
     * Implemented natively; calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    public native static String av_base64_encode(byte[] in);
}
