package com.draletro.play.api;

/**
 * Codec of the stream's video, told to a custom decoder at init.
 */
public enum VideoCodecType {
    H264, H265
}
