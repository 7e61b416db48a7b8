/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk.predecoder;

import java.nio.ByteBuffer;

public class NERtcPreDecodeFrameInfo {
    public static class PreDecodeAudioInfo {
        public long perTimeMs;
        public int toc;
    }

    public static class PreDecodeVideoInfo {
        public int width, height;
        public boolean isKeyFrame;
    }

    public int mediaType, length;
    public long uid, timestampMs;
    public ByteBuffer data;
    public String codec;
    public boolean isMainStream;
    public PreDecodeAudioInfo audioInfo;
    public PreDecodeVideoInfo videoInfo;
}
