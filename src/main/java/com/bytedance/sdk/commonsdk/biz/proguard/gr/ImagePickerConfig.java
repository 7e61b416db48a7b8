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
public final class ImagePickerConfig {
    private static final ImagePickerConfig INSTANCE = new ImagePickerConfig();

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

    private ImagePickerConfig() {
    }

    public static ImagePickerConfig getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxImageSizeMb() {
        return maxImageSizeMb;
    }

    public int getMaxVideoSizeMb() {
        return maxVideoSizeMb;
    }

    public int getEntrance() {
        return entrance;
    }

    public boolean isCastPrivate() {
        return castPrivate;
    }

    public boolean isCastToTv() {
        return castToTv;
    }

    public String getCompressDir() {
        return compressDir;
    }

    public int getCompressIgnoreKb() {
        return compressIgnoreKb;
    }

    /** The paths to preselect; the picker clears them once it has matched them. */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> paths) {
        imagePaths = paths != null ? paths : new ArrayList<>();
    }

    /** The setters below are written by the picker's launcher ({@code zq.ImagePicker}) before it opens a picker. */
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
