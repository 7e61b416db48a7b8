/*
 * Immutable holder for one image of an ad's material: its address and pixel size. The one-argument
 * constructor leaves both sizes at 0.
 */
package com.lantedex.api.bean;

/**
 * 信息流素材中的一张图片：地址与宽高（未知时为 0）。
 */
public class UMTImage {
    private final String imgUrl;
    private final int width;
    private final int height;

    public UMTImage(String imgUrl) {
        this(imgUrl, 0, 0);
    }

    public UMTImage(String imgUrl, int width, int height) {
        this.imgUrl = imgUrl;
        this.width = width;
        this.height = height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
