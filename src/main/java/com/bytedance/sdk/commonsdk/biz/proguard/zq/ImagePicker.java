/*
 * Acts as a single shared builder that collects picker options and opens one of two picker
 * screens. Each setter stores a value on the one instance and returns it for chaining. A value set
 * once therefore stays for every later launch until it is set again. start, pickerIntent and
 * startFeedback all go through intentFor, which copies the options into the ImagePickerConfig
 * instance and builds an intent that names the screen class by string.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.zq;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig;
import com.valbelix.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 图片选择器的启动器：链式设置选项，写入选择器的配置（ImagePickerConfig）后打开选择页，结果以 "selectItems"
 * （路径列表）回到调用页的 onActivityResult。
 */
public final class ImagePicker {

    /** The picker screens, named so the launcher does not load them before they are opened. */
    private static final String PICKER_ACTIVITY = "com.valbelix.library.imagepicker.activity.ImagePickerActivity";
    private static final String FEEDBACK_PICKER_ACTIVITY = "com.valbelix.library.imagepicker.activity.FeedbackImagePickerActivity";

    /**
     * Created when the class loads. getInstance always returns this same object, so options set by
     * one caller carry over to the next.
     */
    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title;
    private boolean crop;
    /**
     * Defaults: camera and video are shown and up to 9 items can be picked. The size limits stay 0
     * unless they are set.
     */
    private boolean showCamera = true;
    private boolean showVideo = true;
    private boolean showOriginal;
    private ImageLoader imageLoader;
    private int maxCount = 9;
    private boolean castPrivate;
    private int maxImageSizeMb;
    private int maxVideoSizeMb;
    /**
     * Never null, because its setter replaces null with an empty list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private boolean castToTv;
    private int from;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** 标题 */
    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** 裁剪 */
    public ImagePicker setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** 拍照 */
    public ImagePicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** 视频 */
    public ImagePicker setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** 大图 */
    public ImagePicker setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    /** 加载器 */
    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** 能选择的最大数量 */
    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** 会议中私密投屏 */
    public ImagePicker setCastPrivate(boolean castPrivate) {
        this.castPrivate = castPrivate;
        return this;
    }

    /** 单张图片大小上限（MB） */
    public ImagePicker setMaxImageSizeMb(int maxImageSizeMb) {
        this.maxImageSizeMb = maxImageSizeMb;
        return this;
    }

    /** 单个视频大小上限（MB） */
    public ImagePicker setMaxVideoSizeMb(int maxVideoSizeMb) {
        this.maxVideoSizeMb = maxVideoSizeMb;
        return this;
    }

    /** 已选中的路径，打开时预选 */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        // Passing null clears the preselection instead of keeping the old paths.
        this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<>();
        return this;
    }

    /** 选完直接投到电视 */
    public ImagePicker setCastToTv(boolean castToTv) {
        this.castToTv = castToTv;
        return this;
    }

    /** 入口 */
    public ImagePicker setFrom(int from) {
        this.from = from;
        return this;
    }

    /** 打开图片选择页；autoCastPosition 为进入后自动投放的条目，-1 为不投。 */
    public void start(Activity activity, int requestCode, int autoCastPosition) {
        // The chosen paths come back to this activity's onActivityResult under requestCode.
        Intent intent = intentFor(activity, PICKER_ACTIVITY);
        intent.putExtra("autoCastPosition", autoCastPosition);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 新首页的选择页：选完不投，路径以 "selectItems" 交回调用方。 */
    public Intent pickerIntent(Activity activity) {
        // Only builds the intent; the caller launches it.
        return intentFor(activity, PICKER_ACTIVITY).putExtra("chatui_return_paths", true);
    }

    /** 打开意见反馈的图片选择页 */
    public void startFeedback(Activity activity, int requestCode) {
        activity.startActivityForResult(intentFor(activity, FEEDBACK_PICKER_ACTIVITY), requestCode);
    }

    private Intent intentFor(Activity activity, String screen) {
        // The config is rewritten on every launch, so it always matches the options currently set
        // on this builder.
        ImagePickerConfig config = ImagePickerConfig.getInstance();
        config.setImageLoader(imageLoader);
        config.setShowCamera(showCamera);
        config.setShowVideo(showVideo);
        config.setMaxCount(maxCount);
        config.setMaxImageSizeMb(maxImageSizeMb);
        config.setMaxVideoSizeMb(maxVideoSizeMb);
        config.setEntrance(from);
        config.setCastPrivate(castPrivate);
        config.setCastToTv(castToTv);
        // The config gets its own copy, so later changes to the caller's list do not reach the
        // open picker.
        config.setImagePaths(new ArrayList<>(imagePaths));
        Intent intent = new Intent();
        // Naming the class by string avoids any compile-time reference to the picker screens. The
        // package used is the calling app's.
        intent.setClassName(activity, screen);
        // The size limits travel both in the config and as intent extras.
        intent.putExtra("imageLimitMb", maxImageSizeMb);
        intent.putExtra("videoLimitMb", maxVideoSizeMb);
        return intent;
    }
}
