/*
 * Pairs one copied encoded sample with its codec metadata for queuing.
 */
package com.hpplay.component.screencapture.recorder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class TrackInfo {
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo bufferInfo;
}
