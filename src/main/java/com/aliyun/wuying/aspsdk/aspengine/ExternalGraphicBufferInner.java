/*
 * Describes one image buffer as a mutable serializable value. It holds the dimensions, stride,
 * size, pixel format, an optional byte array, a file descriptor number and an extra long. Each
 * field has a plain getter and is printed by toString.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class ExternalGraphicBufferInner implements Serializable {
    public int width = 0;
    public int height = 0;
    public int stride = 0;
    public int size = 0;
    /**
     * With the no-arg constructor, format is ARGB8888, every numeric field is 0 and data is null.
     */
    public BitmapFormat format = BitmapFormat.ARGB8888;
    public byte[] data;
    public int fd = 0;
    public long priv = 0;
    public ExternalGraphicBufferInner() {}
    public ExternalGraphicBufferInner(int width, int height, int stride, int size, BitmapFormat format, byte[] data,
            int fd, long priv) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.size = size;
        this.format = format;
        // The array reference is stored as passed, so later writes by the caller to that array are
        // visible through getData.
        this.data = data;
        this.fd = fd;
        this.priv = priv;
    }
    public int getWidth() {
        return this.width;
    }
    public int getHeight() {
        return this.height;
    }
    public int getStride() {
        return this.stride;
    }
    public int getSize() {
        return this.size;
    }
    public BitmapFormat getFormat() {
        return this.format;
    }
    public byte[] getData() {
        return this.data;
    }
    public int getFd() {
        return this.fd;
    }
    public long getPriv() {
        return this.priv;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ExternalGraphicBufferInner{");
        builder.append("width").append("=").append(this.width);
        builder.append(',');
        builder.append("height").append("=").append(this.height);
        builder.append(',');
        builder.append("stride").append("=").append(this.stride);
        builder.append(',');
        builder.append("size").append("=").append(this.size);
        builder.append(',');
        builder.append("format").append("=").append(this.format);
        builder.append(',');
        // Appending a byte array prints its type-and-hash identity string, such as [B@ followed by
        // hex digits, not its contents; a null array prints null.
        builder.append("data").append("=").append(this.data);
        builder.append(',');
        builder.append("fd").append("=").append(this.fd);
        builder.append(',');
        builder.append("priv").append("=").append(this.priv);
        builder.append('}');
        return builder.toString();
    }
}
