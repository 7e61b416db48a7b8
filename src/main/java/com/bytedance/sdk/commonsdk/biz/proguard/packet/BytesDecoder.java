package com.bytedance.sdk.commonsdk.biz.proguard.packet;

/**
 * Converts raw bytes to a String; the encoding is up to each implementation.
 */
public interface BytesDecoder {
    /**
     * Decode bytes to string.
     *
     * @param bytes the bytes
     * @return the decoded string
     */
    String decode(byte[] bytes);
}
