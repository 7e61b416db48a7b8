/*
 * Holds a media packet for native code as a ByteBuffer plus a separately tracked byte count, which
 * native code builds, reads and replaces through the annotated constructor and accessors.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class LiteSDKMediaPacket {
    private ByteBuffer data;
    /**
     * Stored independently of the buffer's own limit or capacity; no check ties the two together.
     */
    private int size;

    @CalledByNative
    public LiteSDKMediaPacket(ByteBuffer data, int size) {
        this.data = data;
        this.size = size;
    }

    @CalledByNative
    public ByteBuffer getData() {
        return data;
    }

    @CalledByNative
    public int getSize() {
        return size;
    }

    @CalledByNative
    public void setData(ByteBuffer data) {
        this.data = data;
    }

    @CalledByNative
    public void setSize(int size) {
        this.size = size;
    }
}
