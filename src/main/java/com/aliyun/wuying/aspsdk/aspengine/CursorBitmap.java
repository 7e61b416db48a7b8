/*
 * Serializable cursor image: raw pixel bytes plus width, height, pixel format and hotspot
 * coordinates, exposed both as public fields and through matching getters.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

/**
 * 光标位图
 */
public final class CursorBitmap implements Serializable {
    // 位图字节数据
    public byte[] data;

    // 位图宽
    public int width = 0;

    // 位图高
    public int height = 0;

    // 格式
    public BitmapFormat format = BitmapFormat.ARGB8888;

    // 光标热点横坐标
    public int hotX = 0;

    // 光标热点纵坐标
    public int hotY = 0;

    /**
     * Leaves data null, all sizes and the hotspot at 0, and the format at ARGB8888.
     */
    public CursorBitmap() {
    }

    public CursorBitmap(
            byte[] data,
            int width,
            int height,
            BitmapFormat format,
            int hotX,
            int hotY) {
        // The array reference is stored without a copy, so later changes to the caller's array
        // show through here.
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
        this.hotX = hotX;
        this.hotY = hotY;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public BitmapFormat getFormat() {
        return format;
    }

    public int getHotX() {
        return hotX;
    }

    public int getHotY() {
        return hotY;
    }

    @Override
    public String toString() {
        // data is printed with the array's default toString, which gives its type and identity
        // hash rather than its bytes.
        return "CursorBitmap{" +
                "data=" + data +
                "," + "width=" + width +
                "," + "height=" + height +
                "," + "format=" + format +
                "," + "hotX=" + hotX +
                "," + "hotY=" + hotY +
                "}";
    }

}
