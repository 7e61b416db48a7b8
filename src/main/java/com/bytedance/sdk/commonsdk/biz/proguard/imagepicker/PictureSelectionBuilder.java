/*
 * Collects options in a PictureSelectionConfig and launches PictureExternalScreenSelectorActivity
 * with it as the "config" extra. The constructor stores the choose mode in config.a. Some setters
 * read fields that other calls set: setMaxCropNum and setBarOnlyWhenType read config.a, and
 * setSelectedMedia, setSelectionBar and setBarOnlyWhenType read M. For that reason,
 * setSelectionMode, and setSelectionBar before setSelectedMedia, must be called before the setters
 * that depend on them. Several setters share a field, so the last call wins. setImageEngine writes
 * a static field that every config sees.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.commonsdk.biz.proguard.click.FastClickGuard;
import com.bytedance.sdk.commonsdk.biz.proguard.engine.ImageEngine;
import com.hpplay.externalscreen.photo.PictureExternalScreenSelectorActivity;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionBuilder {
    private PictureSelector host;
    private PictureSelectionConfig config;

    /**
     * The config comes from PictureSelectionConfig.a(), and chooseMode is stored in its field a.
     * setMaxCropNum and setBarOnlyWhenType later compare that field against PictureMimeType
     * values.
     */
    public PictureSelectionBuilder(PictureSelector host, int chooseMode) {
        this.host = host;
        config = PictureSelectionConfig.a();
        config.a = chooseMode;
    }

    /**
     * [图片]自动压缩，接口废弃
     */
    @Deprecated
    public PictureSelectionBuilder setCompressEnabled(boolean compress) {
        config.C0 = compress;
        return this;
    }

    /**
     * 是否预览图片 接口废弃
     */
    @Deprecated
    public PictureSelectionBuilder setEnablePreview(boolean enablePreview) {
        // Same field p0 as setEnableSave, so whichever of the two runs last decides it.
        config.p0 = enablePreview;
        return this;
    }

    /**
     * 是否裁剪 接口废弃
     */
    @Deprecated
    public PictureSelectionBuilder setEnableCrop(boolean enableCrop) {
        // Same field q0 as setEnableAudio; the last call wins.
        config.q0 = enableCrop;
        return this;
    }

    /**
     * 设置默认选中列表,用于回显选中状态,单选时默认选中列表无效
     *
     * @param selectedMedia 默认选中列表
     */
    @Deprecated
    public PictureSelectionBuilder setSelectedMedia(List<LocalMedia> selectedMedia) {
        // The list is stored only when M is not 1 or B is false. For example, after
        // setSelectionMode(1) and setSelectionBar(true), any list is replaced by null. Both
        // setters must therefore run before this one.
        if (config.M == 1 && config.B) {
            config.I0 = null;
        } else {
            config.I0 = selectedMedia;
        }
        return this;
    }

    /**
     * 选择单选模式或复选模式
     *
     * @param selectionMode 1 为单选
     */
    public PictureSelectionBuilder setSelectionMode(int selectionMode) {
        // Stored in M, and read later by setSelectedMedia, setSelectionBar and setBarOnlyWhenType.
        // The value 1 is the mode those checks single out.
        config.M = selectionMode;
        return this;
    }

    /**
     * 视频最大可选数
     *
     */
    @Deprecated
    public PictureSelectionBuilder setVideoLimit(int videoLimit) {
        this.config.u0 = videoLimit;
        return this;
    }

    /**
     * 图片或视频最小可选数
     *
     */
    public PictureSelectionBuilder setMinSelect(int selectionMinNum) {
        config.p1 = selectionMinNum;
        return this;
    }

    public PictureSelectionBuilder setDisplayMode(int mode) {
        config.I = mode;
        return this;
    }

    public PictureSelectionBuilder setShowOriginal(boolean showOriginal) {
        config.D0 = showOriginal;
        return this;
    }

    /**
     * 视频or音频最多选几个
     *
     * @param maxVideo 最多可选择数
     */
    public PictureSelectionBuilder setMaxVideoCount(int maxVideo) {
        // Stored in N without a range check; this is separate from P, which setMaxCropNum writes.
        config.N = maxVideo;
        return this;
    }

    /**
     * 图片or音频最大选择数量，视频类型时固定为0
     *
     */
    public PictureSelectionBuilder setMaxCropNum(int maxNum) {
        // The mode check happens now. If config.a equals PictureMimeType.ofVideo(), P is 0 whatever
        // maxNum is; for example setMaxCropNum(9) still stores 0.
        config.P = config.a == PictureMimeType.ofVideo() ? 0 : maxNum;
        return this;
    }

    /**
     * 最小选择数量
     *
     */
    public PictureSelectionBuilder setMinVideoCount(int minNum) {
        // Stored in O as given; nothing here checks it against N.
        config.O = minNum;
        return this;
    }

    /**
     * 选择相册资源时，可预览最大数量
     *
     * @param count 预览最大图片数
     */
    public PictureSelectionBuilder setMaxPreview(int count) {
        config.X = count;
        return this;
    }

    public PictureSelectionBuilder setEnableSync(boolean enable) {
        config.t1 = enable;
        return this;
    }

    public PictureSelectionBuilder setEnableCast(boolean enable) {
        config.s1 = enable;
        return this;
    }

    /**
     * 同 setNoCamera
     */
    @Deprecated
    public PictureSelectionBuilder setHideCamera(boolean hideCamera) {
        // Same field j0 as setNoCamera; the last call wins.
        config.j0 = hideCamera;
        return this;
    }

    /**
     * 同 setQueryPageSize
     */
    @Deprecated
    public PictureSelectionBuilder setPageSize(int pageSize) {
        // Same field S as setQueryPageSize; the last call wins.
        config.S = pageSize;
        return this;
    }

    @Deprecated
    public PictureSelectionBuilder setSize(int width, int height) {
        // Width and height are stored in b0 and c0 unchanged, with no check for zero or negative
        // values.
        config.b0 = width;
        config.c0 = height;
        return this;
    }

    public PictureSelectionBuilder setQueryPageSize(int pageSize) {
        config.S = pageSize;
        return this;
    }

    /**
     * 启动-跳转到图片选择页
     *
     * @param requestCode 返回码
     */
    public void start(int requestCode) {
        // When FastClickGuard reports a fast click, the launch is dropped silently and no result
        // ever comes back.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        Activity activity = host.getActivity();
        // If the activity has been collected, nothing is launched and no error is reported.
        if (activity == null || config == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureExternalScreenSelectorActivity.class);

        // r1 is forced to false on every launch, whatever it held before.
        config.r1 = false;
        intent.putExtra("config", config);
        // The result is delivered to this activity's onActivityResult under requestCode.
        // PictureSelector.getResultMedia reads a returned Intent.
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * set image engine 图片加载引擎
     */
    public PictureSelectionBuilder setImageEngine(ImageEngine imageEngine) {
        // v1 is static, so this engine applies to every config, including those of other builders,
        // until it is set again. The comparison only skips assigning the same engine twice.
        if (PictureSelectionConfig.v1 != imageEngine) {
            PictureSelectionConfig.v1 = imageEngine;
        }
        return this;
    }

    /**
     * 同 setImageEngine
     */
    @Deprecated
    public PictureSelectionBuilder setImageLoader(ImageEngine imageEngine) {
        // Writes the same static v1 as setImageEngine.
        if (PictureSelectionConfig.v1 != imageEngine) {
            PictureSelectionConfig.v1 = imageEngine;
        }
        return this;
    }

    public PictureSelectionBuilder setGridColumns(int numColumns) {
        // Stored in Y unchanged; zero or negative values are not rejected here.
        this.config.Y = numColumns;
        return this;
    }

    public PictureSelectionBuilder setAllowLongPress(boolean allowLongPress) {
        this.config.l0 = allowLongPress;
        return this;
    }

    public PictureSelectionBuilder setNoCamera(boolean noCamera) {
        this.config.j0 = noCamera;
        return this;
    }

    public PictureSelectionBuilder setShowVideo(boolean showVideo) {
        this.config.m0 = showVideo;
        return this;
    }

    public PictureSelectionBuilder setRetainMedia(boolean isPreviewImage) {
        config.o1 = isPreviewImage;
        return this;
    }

    public PictureSelectionBuilder setLoopPreview(boolean isPreviewAudio) {
        config.m1 = isPreviewAudio;
        return this;
    }


    public PictureSelectionBuilder setEnableSave(boolean enablePreviewAudio) {
        // Writes p0, the field setEnablePreview also writes.
        config.p0 = enablePreviewAudio;
        return this;
    }

    public PictureSelectionBuilder setEnableAudio(boolean enablePreviewAudio) {
        // Writes q0, the field setEnableCrop also writes.
        config.q0 = enablePreviewAudio;
        return this;
    }

    public PictureSelectionBuilder setEnableSelectCount(boolean enableOriginalImage) {
        config.E0 = enableOriginalImage;
        return this;
    }

    public PictureSelectionBuilder setSelectionBar(boolean isGif) {
        // B is read later by setSelectedMedia, so call this first if both are used.
        config.B = isGif;
        // k0 keeps its value unless M is 1 and the argument is true, in which case it becomes
        // false. For example, with M=1, setSelectionBar(true) clears k0. Because of the && with
        // the old value, this call can never turn k0 on.
        config.k0 = (config.M != 1 || !isGif) && config.k0;
        return this;
    }

    /**
     * 设置预览图顶部Bar是否可用
     */
    public PictureSelectionBuilder setShowPreviewBar(boolean showPreviewBar) {
        config.h0 = showPreviewBar;
        return this;
    }

    /**
     * 仅在多选且为图片类型时生效
     */
    public PictureSelectionBuilder setBarOnlyWhenType(boolean isEnablePreviewFullScreenMode) {
        // True only when M != 1, config.a equals PictureMimeType.ofImage(), and the flag is true;
        // otherwise it is stored as false.
        config.H0 = config.M != 1 && config.a == PictureMimeType.ofImage() && isEnablePreviewFullScreenMode;
        return this;
    }

    /**
     * 预览图布局样式
     */
    public PictureSelectionBuilder setPreviewFullscreen(boolean previewFullScreenMode) {
        // Stored in i0 as given, with no dependence on mode or type.
        config.i0 = previewFullScreenMode;
        return this;
    }
}
