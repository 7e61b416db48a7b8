/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a loaded native ad's material (never built: the stand-in does not fill). */
package com.zaltelio.adtype.nativead.api;

import android.view.View;

import java.util.List;

public class UMNNativeMaterial {
    public String adType = "";
    public View adMediaView;
    public List<String> imageUrlList;
    public String title;
    public String descriptionText;
    public String adSource;
    public String iconImageUrl;
    public String mainImageUrl;
    public int nativeAdInteractionType;
    public String videoUrl;
    public long videoDuration;
    public DownloadAppInfo downloadAppinfo;

    public String getAdType() {
        return adType;
    }

    public View getAdMediaView() {
        return adMediaView;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public int getNativeAdInteractionType() {
        return nativeAdInteractionType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public DownloadAppInfo getDownloadAppinfo() {
        return downloadAppinfo;
    }

    public static class DownloadAppInfo {
        public String appName;
        public String appPublisher;
        public long appSize;
        public String appVersionName;
        public String functionUrl;
        public String permissionUrl;
        public String privacyAgreementUrl;

        public String getAppName() {
            return appName;
        }

        public String getAppPublisher() {
            return appPublisher;
        }

        public long getAppSize() {
            return appSize;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getPrivacyAgreementUrl() {
            return privacyAgreementUrl;
        }
    }
}
