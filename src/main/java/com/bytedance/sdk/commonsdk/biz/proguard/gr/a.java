package com.bytedance.sdk.commonsdk.biz.proguard.gr;

import com.valbelix.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's settings for one picking: what to show (camera cell, images, videos, GIFs,
 * one type only), how many to pick and how large, where the picking started, whether the result
 * is cast (privately), where compressed copies go and from what size, the paths to preselect,
 * and the loader that draws the thumbnails (none until the picker's caller gives one).
 */
public final class a {
    private static final a INSTANCE = new a();

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean showGif = true;
    private boolean singleType;
    private int maxCount = 9;
    private int maxImageSizeMb = 20;
    private int maxVideoSizeMb = 500;
    private int entrance;
    private boolean castPrivate;
    private boolean castToTv;
    private String compressDir;
    private int compressIgnoreKb = 100;
    private List<String> imagePaths = new ArrayList<>();

    private a() {
    }

    public static a f() {
        return INSTANCE;
    }

    public ImageLoader c() {
        return imageLoader;
    }

    public boolean o() {
        return showCamera;
    }

    public boolean p() {
        return showImage;
    }

    public boolean q() {
        return showVideo;
    }

    public boolean k() {
        return showGif;
    }

    public boolean r() {
        return singleType;
    }

    public int h() {
        return maxCount;
    }

    public int d() {
        return maxImageSizeMb;
    }

    public int l() {
        return maxVideoSizeMb;
    }

    public int b() {
        return entrance;
    }

    public boolean g() {
        return castPrivate;
    }

    public boolean m() {
        return castToTv;
    }

    public String a() {
        return compressDir;
    }

    public int i() {
        return compressIgnoreKb;
    }

    /** The paths to preselect; the picker clears them once it has matched them. */
    public List<String> e() {
        return imagePaths;
    }

    public void y(List<String> paths) {
        imagePaths = paths != null ? paths : new ArrayList<>();
    }

    /** The setters below are written by the picker's launcher ({@code zq.b}) before it opens a picker. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxImageSizeMb(int maxImageSizeMb) {
        this.maxImageSizeMb = maxImageSizeMb;
    }

    public void setMaxVideoSizeMb(int maxVideoSizeMb) {
        this.maxVideoSizeMb = maxVideoSizeMb;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setCastPrivate(boolean castPrivate) {
        this.castPrivate = castPrivate;
    }

    public void setCastToTv(boolean castToTv) {
        this.castToTv = castToTv;
    }
}
