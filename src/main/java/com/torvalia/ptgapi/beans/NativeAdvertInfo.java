package com.torvalia.ptgapi.beans;

import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.NativeAdvertBase;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad of the ad API as data for the media's own rendering.
 */
public class NativeAdvertInfo extends NativeAdvertBase implements NativeAdvertData {

    private NativeAdvertInfo(Ad ad) {
        this.advertInfo = ad;
    }

    /**
     * Null without an ad.
     */
    public static NativeAdvertData buildAdData(Ad ad) {
        return ad == null ? null : new NativeAdvertInfo(ad);
    }

    @Override
    public String getTitle() {
        return advertInfo.getTitle();
    }

    @Override
    public String getDesc() {
        return advertInfo.getDesc();
    }

    /**
     * The main image first, then the others.
     */
    @Override
    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        if (advertInfo.getSrc() != null) {
            images.add(advertInfo.getSrc());
        }
        if (advertInfo.getExt_urls() != null) {
            images.addAll(advertInfo.getExt_urls());
        }
        return images;
    }

    @Override
    public String getAppName() {
        return advertInfo.getAppName();
    }
}
