/*
 * Describes one creative for reporting: a URL and type fixed at construction, plus an optional
 * cover image URL set afterwards.
 */
package com.lantedex.api.bean;

import com.lantedex.base.bean.MaterialItem;

public class ReportMaterialInfo extends MaterialItem {

    private final String materialUrl;

    private int materialType;

    private String videoCoverImgUrl;

    public ReportMaterialInfo(String materialUrl, int materialType) {
        this.materialUrl = materialUrl;
        this.materialType = materialType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getVideoCoverImgUrl() {
        return videoCoverImgUrl;
    }

    /**
     * The cover URL stays null until this is called; nothing else here fills it.
     */
    public void setVideoCoverImgUrl(String videoCoverImgUrl) {
        this.videoCoverImgUrl = videoCoverImgUrl;
    }
}
