/*
 * Content of one feed ad for self-rendered layouts: text, images, video, media view, interaction
 * and layout codes, and app download details. Subclasses must supply the core fields. The optional
 * ones default to empty text, zero, null or an empty map, so an adapter overrides only what its
 * network provides.
 */
package com.lantedex.api.bean;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UMTFeedMaterial {

    /**
     * 广告图列表
     */
    public abstract List<UMTImage> getImageList();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getSource();

    public String getDownloadCountText() {
        return "";
    }

    public double getAppPrice() {
        return 0;
    }

    public String getAppPackageName() {
        return "";
    }

    public double getAppScore() {
        return 0;
    }

    public String getCTAText() {
        return "";
    }

    @Nullable
    public UMTImage getLogoMaterialInfo() {
        return null;
    }

    @Nullable
    public UMTImage getIconMaterialInfo() {
        return null;
    }

    /**
     * 是否包含视频
     */
    public abstract boolean isVideo(); //是否视频广告

    @Nullable
    public abstract UMTImage getMainImgInfo();

    /**
     * 获取广告视频信息
     */
    @Nullable
    public abstract UMTVideo getVideoInfo();

    @Nullable
    public abstract View getAdMediaView();

    /**
     * 交互类型
     *
     * @return {@link UMTConstant.FeedInteractionType}
     */
    public abstract int getInteractionType();

    /**
     * 密度类型
     */
    public abstract int getAdPatternType();

    /**
     * By default returns a new empty map on every call, so writes to it are not kept.
     */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Null by default, unlike getExtraInfo, so callers must check before use.
     */
    public UMTAdnExtraInfo getAdnExtraInfo() {
        return null;
    }

    @Nullable
    public abstract UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo();

    /**
     * App facts for download ads; the link and version getters may return null.
     */
    public abstract static class DownloadAppInfo {

        @Nullable
        public abstract String getPermissionUrl();

        @Nullable
        public abstract String getPrivacyAgreementUrl();

        @Nullable
        public abstract String getFunctionUrl();

        @Nullable
        public abstract String getAppVersionName();

        public abstract long getAppSize();

        public abstract String getAppPublisher();

        public abstract String getAppName();
    }

}
