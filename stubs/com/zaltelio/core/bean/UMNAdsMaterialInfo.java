/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): an ad's material as a network reported it. */
package com.zaltelio.core.bean;

import java.util.List;

public class UMNAdsMaterialInfo {
    private String landingPageUrl;
    private String deeplinkUrl;
    private String downloadUrl;
    private String creativeId;
    private String title;
    private String description;
    private String appPackageName;
    private List<MaterialDetailInfo> materialDetailInfo;

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setMaterialDetailInfo(List<MaterialDetailInfo> materialDetailInfo) {
        this.materialDetailInfo = materialDetailInfo;
    }

    public static class MaterialDetailInfo {
        private String materialUrl;
        private String materialType;
        private String videoCoverUrl;

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }
    }
}
