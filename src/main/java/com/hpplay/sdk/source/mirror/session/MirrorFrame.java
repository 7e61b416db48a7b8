package com.hpplay.sdk.source.mirror.session;

import java.nio.ByteBuffer;

/**
 * One encoded frame (Annex-B) waiting to be sent, with its presentation time in microseconds.
 */
public class MirrorFrame {
    public ByteBuffer data;
    public long timestamp;
}
