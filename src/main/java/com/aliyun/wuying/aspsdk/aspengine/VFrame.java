/*
 * Serializable video frame: a byte array with its own separate size, plus mmTime, frame and
 * session ids and a unionId string. The fields are public and each has a matching getter.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class VFrame implements Serializable {
    public byte[] frame;
    public int frameId;
    public int mmTime;
    public int sessionId;
    public int size;
    public String unionId;

    /**
     * Leaves frame null while size is 0 and unionId is empty, so callers must check frame before
     * reading it.
     */
    public VFrame() {
        this.size = 0;
        this.mmTime = 0;
        this.frameId = 0;
        this.sessionId = 0;
        this.unionId = "";
    }

    public VFrame(byte[] frame2, int size2, int mmTime2, int frameId2, int sessionId2, String unionId2) {
        // The array is stored as given, not copied, so later changes by the caller show through.
        // The size value is kept independently of frame.length.
        this.frame = frame2;
        this.size = size2;
        this.mmTime = mmTime2;
        this.frameId = frameId2;
        this.sessionId = sessionId2;
        this.unionId = unionId2;
    }

    public byte[] getFrame() {
        return this.frame;
    }

    public int getFrameId() {
        return this.frameId;
    }

    public int getMmTime() {
        return this.mmTime;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public int getSize() {
        return this.size;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public String toString() {
        // Concatenating the byte array prints its type and identity hash, not its contents.
        return "VFrame{frame=" + this.frame + ",size=" + this.size + ",mmTime=" + this.mmTime + ",frameId=" + this.frameId + ",sessionId=" + this.sessionId + ",unionId=" + this.unionId + "}";
    }
}
