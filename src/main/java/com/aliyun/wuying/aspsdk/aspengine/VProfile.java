/*
 * Serializable description of a video track, made up of a codec type plus a width and height.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class VProfile implements Serializable {
    /**
     * Defaults to UNKNOWN, so the no-argument constructor never leaves codecType null. The
     * three-argument constructor overwrites it with whatever is passed, null included.
     */
    public VCodecType codecType = VCodecType.UNKNOWN;
    public int height;
    public int width;

    public VProfile() {
        this.width = 0;
        this.height = 0;
    }

    public VProfile(VCodecType codecType, int width, int height) {
        this.codecType = codecType;
        this.width = width;
        this.height = height;
    }

    public VCodecType getCodecType() {
        return this.codecType;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String toString() {
        return "VProfile{codecType=" + this.codecType + ",width=" + this.width + ",height=" + this.height + "}";
    }
}
