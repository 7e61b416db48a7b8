/*
 * Mutable holder for one feed ad's material, filled through setters and read through the
 * UMTAbsFeedMaterial getters. Title, description, source, image list and download app info ignore
 * a null argument and keep their current value, while every other setter stores what it is given,
 * null included. Because title, description and source start as the empty string, their getters
 * never return null. getAdMediaView is the one getter that computes its result instead of
 * returning a field: it asks the inherited customFeedAdBean for its native media view.
 */
package com.lantedex.feed.common;

import android.view.View;

import androidx.annotation.Keep;

import com.lantedex.api.bean.UMTAdnExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;

import java.util.List;
import java.util.Map;

@Keep
public class UMTMaterialInfo extends UMTAbsFeedMaterial {

    /**
     * The only setter for adnExtraInfo; it stores null as given.
     */
    public void seAdnExtraInfo(UMTAdnExtraInfo adnExtraInfo) {
        this.adnExtraInfo = adnExtraInfo;
    }

    /**
     * Stays 0 until setAdPatternType runs; the same holds for interactionType, appScore and
     * appPrice with their setters.
     */
    private int adPatternType;

    private String title = "";

    private String description = "";

    /**
     * Unlike title, this starts as null and accepts null, so getCTAText can return null.
     */
    private String ctaText;

    private UMTFeedMaterial.DownloadAppInfo downloadAppInfo;

    private UMTVideo videoMaterialInfo;

    private UMTImage iconMaterialInfo;

    private UMTImage mainImgInfo;

    /**
     * Starts as null and cannot be set back to null once set, since setImageList skips a null
     * list; getImageList returns the stored list itself.
     */
    private List<UMTImage> imageList;

    private UMTImage logoMaterialInfo;

    private String downloadCountText;

    private double appScore;

    private double appPrice;

    private String appPackageName;

    private String source = "";

    /**
     * Stored and returned as the same map object, so changes the caller makes after setExtraInfo
     * show up in getExtraInfo.
     */
    private Map<String, Object> extraInfo;

    private int interactionType;

    private UMTAdnExtraInfo adnExtraInfo;

    /**
     * False until setIsVideo runs; nothing here derives it from videoMaterialInfo, so video info
     * can be set while isVideo stays false.
     */
    private boolean isVideo;

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Example: after setDownloadAppInfo(a) and then setDownloadAppInfo(null), getDownloadAppInfo
     * still returns a.
     */
    public void setDownloadAppInfo(DownloadAppInfo downloadAppInfo) {
        if (downloadAppInfo != null) {
            this.downloadAppInfo = downloadAppInfo;
        }
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Stored as downloadCountText and read back through getDownloadCountText.
     */
    public void setDownloadCount(String downloadCount) {
        this.downloadCountText = downloadCount;
    }

    public void setIconMaterialInfo(UMTImage image) {
        this.iconMaterialInfo = image;
    }

    public void setLogoMaterialInfo(UMTImage image) {
        this.logoMaterialInfo = image;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setSource(String source) {
        if (source != null) {
            this.source = source;
        }
    }

    public void setAppScore(double appScore) {
        this.appScore = appScore;
    }

    public void setAppPrice(double appPrice) {
        this.appPrice = appPrice;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public void setDescription(String description) {
        if (description != null) {
            this.description = description;
        }
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setVideoInfo(UMTVideo videoInfo) {
        this.videoMaterialInfo = videoInfo;
    }

    public void setMainImgInfo(UMTImage mainImgInfo) {
        this.mainImgInfo = mainImgInfo;
    }

    public void setImageList(List<UMTImage> imageList) {
        if (imageList != null) {
            this.imageList = imageList;
        }
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getCTAText() {
        return ctaText;
    }

    @Override
    public DownloadAppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }

    @Override
    public UMTVideo getVideoInfo() {
        return videoMaterialInfo;
    }

    @Override
    public UMTImage getIconMaterialInfo() {
        return iconMaterialInfo;
    }

    @Override
    public UMTImage getLogoMaterialInfo() {
        return logoMaterialInfo;
    }

    @Override
    public UMTImage getMainImgInfo() {
        return mainImgInfo;
    }

    @Override
    public List<UMTImage> getImageList() {
        return imageList;
    }

    @Override
    public String getDownloadCountText() {
        return downloadCountText;
    }

    @Override
    public double getAppScore() {
        return appScore;
    }

    @Override
    public double getAppPrice() {
        return appPrice;
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public int getAdPatternType() {
        return adPatternType;
    }

    /**
     * Returns null when no customFeedAdBean is set; otherwise the view is fetched from that bean
     * on each call and not kept here.
     */
    @Override
    public View getAdMediaView() {
        if (customFeedAdBean != null) {
            return customFeedAdBean.getNativeMediaView();
        } else {
            return null;
        }
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public UMTAdnExtraInfo getAdnExtraInfo() {
        return adnExtraInfo;
    }
}
