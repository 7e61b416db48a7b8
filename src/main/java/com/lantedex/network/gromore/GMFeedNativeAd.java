/*
 * Wraps one GroMore feed ad (TTFeedAd) in the UMT feed-ad bean. The host framework reads the ad's
 * material, bid price and readiness through this bean and gets its events from it. init must be
 * called first: it stores the SDK ad in unifiedADData, builds an anonymous UMTAbsFeedMaterial
 * whose getters read that ad, sets that material and reports it. register later binds the caller's
 * views and installs click, dislike, download and video listeners, each of which logs and forwards
 * to the matching call* method of the base class. Download callbacks also write appSize, which the
 * material's DownloadAppInfo reads back, and the progress kept in getInfo().
 */
package com.lantedex.network.gromore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GMFeedNativeAd extends UMTCustomFeedAdBean {

    private static final String TAG = GMFeedNativeAd.class.getSimpleName();
    /**
     * Ad object supplied by init. Most methods use it with no null check, so init must run before
     * them; onDestroy checks for null and getNativeMediaView catches the failure.
     */
    private TTFeedAd unifiedADData;
    /**
     * Total download size in bytes from the most recent download callback that carries one, with a
     * totalBytes of -1 stored as 0. It stays 0 until such a callback arrives and is read by
     * DownloadAppInfo.getAppSize.
     */
    private long appSize;

    @Override
    public boolean isFeedExpress() {
        // Returns false, so the framework treats this ad as non-express and the caller binds its
        // own views through register.
        return false;
    }

    /**
     * 获取视频信息
     */
    private UMTVideo getUmtVideo(TTFeedAd ad) {
        // Duration and size come from the ad passed in, while the cover image is read from
        // unifiedADData; init stores the same object in both, so the values describe one ad.
        UMTVideo umtVideo = new UMTVideo();
        //视频时长
        umtVideo.setVideoDuration((long) ad.getVideoDuration());
        //视频宽度
        umtVideo.setVideoWidth(ad.getAdViewWidth());
        //视频高度
        umtVideo.setVideoHeight(ad.getAdViewHeight());
        //获取url
        if (ad.getCustomVideo() != null) {
            // The URL is set only when the SDK exposes a custom video; otherwise it keeps
            // UMTVideo's default.
            umtVideo.setVideoUrl(ad.getCustomVideo().getVideoUrl());
        }
        if (unifiedADData.getVideoCoverImage() != null) {
            umtVideo.setVideoCoverImgInfo(new UMTImage(unifiedADData.getVideoCoverImage().getImageUrl(), unifiedADData.getVideoCoverImage().getWidth(), unifiedADData.getVideoCoverImage().getHeight()));
        }
        return umtVideo;
    }

    @Override
    public long getBiddingPrice() {
        // Only client bidding yields a price; otherwise 0 is returned. The best eCPM string from
        // the mediation manager is parsed first, and if that gives zero or less the cached best
        // price from GMUtils is used. For example, an empty eCPM string leaves p at 0, so the
        // cache value is returned.
        if (isClientBidding()) {
            int p = 0;
            if (unifiedADData.getMediationManager() != null && unifiedADData.getMediationManager().getBestEcpm() != null &&!TextUtils.isEmpty(unifiedADData.getMediationManager().getBestEcpm().getEcpm())) {
                p = getIntegerValue(unifiedADData.getMediationManager().getBestEcpm().getEcpm());
            }
            showLog(TAG, "price" + p);
            if (p <= 0) {
                // The cached price is cast to int before being widened back to long on return.
                p = (int) GMUtils.getBestPriceInCacheNew(unifiedADData);
                showLog(TAG, "hprice" + p);
            }
            return p;
        }
        return 0;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        showLog("getReadyStatus");
        // Without a mediation manager the ad counts as not ready; otherwise readiness follows
        // isReady().
        if (unifiedADData.getMediationManager() != null) {
            if (unifiedADData.getMediationManager().isReady()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        } else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    /**
     * 注册广告view上用于交互的view
     *
     * @param activity activity
     * @param adView   广告View
     * @param info     注册广告view上用于交互的view封装类
     */
    @Override
    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo info) {
        // When activity is null nothing is bound, so no click, show, dislike, download or video
        // event reaches the base class.
        if (activity != null) {
            //注册点击事件
            unifiedADData.registerViewForInteraction(activity, adView,
                    info.getClickViewList(), info.getCreativeClickViewList(),
                    null, new TTNativeAd.AdInteractionListener() {//创意按钮列表
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                            showLog("onAdClicked");
                            callAdClick();
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            showLog("onAdCreativeClick");
                            callAdClick();
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            showLog("onAdShow");
                            // The show eCPM is only logged; the null checks keep this log line
                            // from throwing before callAdShow runs.
                            if (unifiedADData != null && unifiedADData.getMediationManager() != null&&unifiedADData.getMediationManager().getShowEcpm()!=null) {
                                showLog(TAG, "show price:" + unifiedADData.getMediationManager().getShowEcpm().getEcpm());

                            }
                            callAdShow();
                        }
                    },
                    new MediationViewBinder.Builder(1).build());

            //设置广告监听
            //设置广告dislike回调
            unifiedADData.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    showLog("DislikeCallback onCancel");
                    callDislikeCancel();
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // A chosen dislike option first dismisses the ad and then reports the choice,
                    // with the boolean turned into 1 or 0.
                    showLog("DislikeCallback onAdDismiss");
                    callAdDismiss();
                    callDislikeClick(i, s, b ? 1 : 0);
                }

                @Override
                public void onShow() {
                    showLog("DislikeCallback onShow");
                    callDislikeShow();
                }
            });
            unifiedADData.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Each download callback that carries totalBytes refreshes appSize, storing -1
                    // as 0.
                    appSize = totalBytes == -1 ? 0 : totalBytes;
                    // Progress changes only when both counts are positive, which also rules out
                    // dividing by zero. For example, 30 of 120 bytes gives 30*100/120 = 25. The
                    // product is computed in long before the int cast.
                    if (totalBytes > 0 && currBytes > 0) {
                        getInfo().setDownloadApkProgress((int) (currBytes * 100 / totalBytes));
                    }
                    showLog(TAG, "DownloadListener onDownloadActive" + "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
                    callDownloadActive(totalBytes, currBytes, fileName, appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // A failed download still records the last size and progress before the error
                    // is reported.
                    appSize = totalBytes == -1 ? 0 : totalBytes;
                    if (totalBytes > 0 && currBytes > 0) {
                        getInfo().setDownloadApkProgress((int) (currBytes * 100 / totalBytes));
                    }
                    showLog(TAG, "DownloadListener onDownloadFailed" + "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
                    callDownloadError(totalBytes, currBytes, fileName, appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    appSize = totalBytes == -1 ? 0 : totalBytes;
                    // A finished download sets progress to 100 whatever totalBytes is.
                    getInfo().setDownloadApkProgress(100);
                    showLog(TAG, "DownloadListener onDownloadFinished" + "totalBytes:" + totalBytes + " fileName:" + fileName + " appName:" + appName);
                    callDownloadFinish(totalBytes, fileName, appName);
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    appSize = totalBytes == -1 ? 0 : totalBytes;
                    // Same progress rule as the active and failed cases, so a paused download
                    // keeps the last percentage.
                    if (totalBytes > 0 && currBytes > 0) {
                        getInfo().setDownloadApkProgress((int) (currBytes * 100 / totalBytes));
                    }
                    showLog(TAG, "DownloadListener onDownloadPaused" + "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
                    callDownloadPause(totalBytes, currBytes, fileName, appName);
                }

                @Override
                public void onIdle() {
                    showLog(TAG, "DownloadListener onIdle");
                    callDownloadIdle();

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showLog(TAG, "DownloadListener onInstalled" + " fileName:" + fileName + " appName:" + appName);
                    callAPKInstall(fileName, appName);
                }
            });

            unifiedADData.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                //视频开始播放
                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    showLog(TAG, "VideoAdListener onVideoAdStartPlay");
                    callVideoStart();
                }

                //视频播放完成
                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    showLog(TAG, "VideoAdListener onVideoAdComplete");
                    callVideoFinish();
                }

                //视频播放暂停
                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    showLog(TAG, "VideoAdListener onVideoAdPaused");
                    callVideoPause();
                }

                //视频继续播放
                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                    showLog(TAG, "VideoAdListener onVideoAdContinuePlay");
                    callVideoResume();
                }

                //播放进度回调
                @Override
                public void onProgressUpdate(long l, long l1) {
                    showLog(TAG, "VideoAdListener onProgressUpdate" + " current:" + l + " duration:" + l1);
                    callVideoProgressUpdate(l, l1);
                }

                //播放失败回调
                @Override
                public void onVideoError(int i, int i1) {
                    showLoge(TAG, "VideoAdListener onVideoError:" + i + " msg:" + i1);
                    // Both integer error values are turned into strings for callVideoError; the
                    // second one is what the log labels msg.
                    callVideoError(i + "", i1 + "");
                }

                //视频加载完成
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    showLog(TAG, "VideoAdListener onVideoLoad");
                    callVideoLoaded();
                }
            });
        }

    }

    public void init(final TTFeedAd ttFeedAd) {
        // This field must be set before the material is built, since the material's getters and
        // getUmtVideo read it when they are called.
        this.unifiedADData = ttFeedAd;
        // The material copies nothing up front: each getter reads unifiedADData or ttFeedAd at
        // call time, so callers always see the SDK ad's current values.
        final UMTAbsFeedMaterial absMaterial = new UMTAbsFeedMaterial() {
            @Override
            public String getAppPackageName() {
                // Package name, download count, main image, extra info and app price are not taken
                // from this ad; they return null or 0.
                return null;
            }

            @Override
            public String getDownloadCountText() {
                return null;
            }

            @Override
            public String getCTAText() {
                return unifiedADData.getButtonText();
            }

            @Override
            public double getAppScore() {
                return unifiedADData.getAppScore();
            }

            @Override
            public String getSource() {
                return unifiedADData.getSource();
            }

            @Override
            public String getDescription() {
                return unifiedADData.getDescription();
            }

            @Override
            public boolean isVideo() {
                // Image modes 5, 15 and 166 count as video here, in getVideoInfo and in
                // getNativeMediaView, so the three checks must change together.
                if (ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15 || ttFeedAd.getImageMode() == 166) {
                    return true;
                }
                return false;
            }


            @Override
            public int getAdPatternType() {
                //广告类型是图片、图文或是视频 广告
                int perfectAdType = 0;

                // Maps the SDK image mode to the framework's pattern code. For example, mode 3
                // gives 11 and mode 131 gives 19; any mode not listed gives 0.
                switch (ttFeedAd.getImageMode()) {
                    case 2:
                        perfectAdType = 10;
                        break;
                    case 3:
                        perfectAdType = 11;
                        break;
                    case 4:
                        perfectAdType = 12;
                        break;
                    case 5:
                    case 15:
                    case 166:
                        perfectAdType = 1;
                        break;
                    case 16:
                    case 131:
                        perfectAdType = 19;
                        break;
                    default:
                        break;
                }
                return perfectAdType;
            }

            @Override
            public UMTImage getMainImgInfo() {
                return null;
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                // Returns null when the SDK provides no icon.
                if (unifiedADData.getIcon() != null) {
                    return new UMTImage(unifiedADData.getIcon().getImageUrl(), unifiedADData.getIcon().getWidth(), unifiedADData.getIcon().getHeight());
                }
                return null;
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(unifiedADData.getAdLogo());
            }

            @Override
            public String getTitle() {
                return unifiedADData.getTitle();
            }

            @Override
            public UMTVideo getVideoInfo() {
                // Video info is built only for the video image modes; every other mode returns
                // null.
                if (ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15 || ttFeedAd.getImageMode() == 166) {
                    return getUmtVideo(ttFeedAd);
                }
                return null;
            }

            @Override
            public int getInteractionType() {
                // Translates the SDK interaction type: 4 becomes 1, 3 becomes 2, 2 becomes 4, 5
                // stays 5, and anything else becomes 0.
                if (unifiedADData.getInteractionType() == 4) {
                    return 1;
                } else if (unifiedADData.getInteractionType() == 3) {
                    return 2;
                } else if (unifiedADData.getInteractionType() == 2) {
                    return 4;
                } else if (unifiedADData.getInteractionType() == 5) {
                    return 5;
                }
                return 0;
            }

            @Override
            public double getAppPrice() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                // Delegates to getNativeMediaView, so non-video ads and SDK errors both give null.
                return getNativeMediaView();
            }

            @Override
            public List<UMTImage> getImageList() {
                // Each SDK image is copied into a UMTImage in order. A null or empty SDK list
                // yields null, not an empty list.
                List<TTImage> list = ttFeedAd.getImageList();
                ArrayList<UMTImage> mImageList = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        mImageList.add(new UMTImage(list.get(i).getImageUrl(), list.get(i).getWidth(), list.get(i).getHeight()));
                    }
                    return mImageList;
                }
                return null;
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return null;
            }


            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // Download info exists only when the ad has compliance info. Its getters read that
                // info again on each call, while getAppSize returns whatever the download listener
                // last stored.
                if (ttFeedAd.getComplianceInfo() != null) {
                    return new UMTFeedMaterial.DownloadAppInfo() {

                        @Override
                        public long getAppSize() {
                            return appSize;
                        }

                        @Override
                        public String getAppVersionName() {
                            return ttFeedAd.getComplianceInfo().getAppVersion();
                        }

                        @Override
                        public String getAppName() {
                            return ttFeedAd.getComplianceInfo().getAppName();
                        }

                        @Override
                        public String getAppPublisher() {
                            return ttFeedAd.getComplianceInfo().getDeveloperName();
                        }

                        @Override
                        public String getPrivacyAgreementUrl() {
                            return unifiedADData.getComplianceInfo().getPrivacyUrl();
                        }

                        @Override
                        public String getPermissionUrl() {
                            return unifiedADData.getComplianceInfo().getPermissionUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return unifiedADData.getComplianceInfo().getFunctionDescUrl();
                        }
                    };
                }
                return null;
            }
        };
        // The same material object is set on the bean and turned into the list that reportMaterial
        // sends, so the framework and the report see identical data.
        setMaterialInfo(absMaterial);
        List<ReportMaterialInfo> umtFeedMaterial = createMaterialInfo(absMaterial);
        //上报素材信息
        reportMaterial(umtFeedMaterial);
    }

    @Override
    public void onDestroy() {
        showLog("onDestroy");
        // The null guard lets onDestroy run even if init was never called.
        if (unifiedADData != null) {
            unifiedADData.destroy();
        }
    }

    @Override
    public View getNativeMediaView() {
        showLoge(TAG, "getAdMediaView");
        // Any exception, including a null unifiedADData before init, is logged and null is
        // returned.
        try {
            //仅视频类广告返回媒体View
            if (unifiedADData.getImageMode() == 5 || unifiedADData.getImageMode() == 15 || unifiedADData.getImageMode() == 166) {
                // Only the video image modes return the SDK's ad view; every other mode falls
                // through to null.
                return unifiedADData.getAdView();
            }
        } catch (Exception e) {
            showLoge(TAG, "getAdMediaView error:" + e.getMessage());
        }
        return null;
    }
}
