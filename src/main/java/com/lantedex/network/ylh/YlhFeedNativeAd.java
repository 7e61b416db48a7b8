/*
 * Adapts one unified native ad from the ad SDK to the host's custom feed-ad contract. init stores
 * the SDK ad data and video option, wraps the ad's fields in an anonymous material object, and
 * hands it to setMaterialInfo and reportMaterial. The host then gets the container and, for video
 * ads, the media view. After that, register binds the ad and routes the SDK's click, exposure,
 * download-status and video events to the host's call* notifications. Playback and lifecycle
 * methods forward to the ad data when it is set. The video progress updater is started on video
 * start and resume, and cancelled on pause, stop, completion, error and destroy.
 */
package com.lantedex.network.ylh;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广点通信息流原生广告
 */
public class YlhFeedNativeAd extends UMTCustomFeedAdBean {
    private static final String TAG = "YlhFeedNativeAd";

    /**
     * Ad data set by init. Outside register, every use in this class checks it for null first.
     */
    private NativeUnifiedADData unifiedADData;
    /**
     * Built by getCustomAdContainer and passed to bindAdToView in register. onDestroy empties it
     * and drops the reference.
     */
    private NativeAdContainer mContainer;
    /**
     * Set only for video-pattern ads by getNativeMediaView. register binds playback to it only
     * when it is non-null.
     */
    private MediaView mediaView;

    /**
     * Video option stored by init and passed unchanged to bindMediaView.
     */
    private VideoOption option;

    @Override
    public long getBiddingPrice() {
        // Reports the SDK's eCPM only when client-side bidding is on and ad data exists. Otherwise
        // it reports 0.
        if (isClientBidding() && unifiedADData != null) {
            showLog(TAG, "price:" + unifiedADData.getECPM());
            return unifiedADData.getECPM();

        } else {
            return 0;
        }
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        showLog("getCustomAdContainer");
        // Each call builds a fresh container while ad data exists, replacing any earlier one. With
        // no data, the previous value is returned, which is null before the first call.
        if (unifiedADData != null) {
            mContainer = new NativeAdContainer(BaseUtils.getContext());
        }
        return mContainer;
    }

    @Override
    public boolean isFeedExpress() {
        return false;
    }

    @Override
    public View getNativeMediaView() {
        showLog(TAG, "getAdMediaView");
        // Non-video patterns get null, so mediaView stays unset and register skips bindMediaView.
        if (unifiedADData != null) {

            // pattern type 2 is the video ad pattern
            if (unifiedADData.getAdPatternType() == 2) {
                mediaView = new MediaView(BaseUtils.getContext());
                mediaView.setBackgroundColor(Color.BLACK);

                // A freshly constructed view has no layout params, so this falls back to full
                // width and content height.
                ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                mediaView.setLayoutParams(lp);

                return mediaView;
            }
        }
        return null;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        showLog(TAG, "getReadyStatus");
        // Ready needs both loaded data and the SDK's own validity check. If either fails, the
        // result is ADN_NOT_READY.
        if (unifiedADData != null && unifiedADData.isValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        // Progress updates are cancelled before the SDK ad is destroyed, so none keeps running
        // against a destroyed ad.
        cancelVideoProgressUpdate();
        if (unifiedADData != null) {
            unifiedADData.destroy();
        }
        if (mediaView != null) {
            mediaView = null;
        }
        if (mContainer != null) {
            // Removing the children detaches the bound ad views before the container reference is
            // dropped.
            mContainer.removeAllViews();
            mContainer = null;
        }
    }

    @Override
    public void onPause() {
        showLog("onPause");
        // Only progress reporting stops here. The SDK video itself is not paused, unlike in
        // pauseVideo.
        cancelVideoProgressUpdate();
    }

    @Override
    public void onResume() {
        // An exception from the SDK's resume is logged and not passed on to the host's lifecycle
        // call.
        try {
            showLog("onResume");
            if (unifiedADData != null) {
                unifiedADData.resume();
            }
        } catch (Exception e) {
            showLoge("onResume", e.getMessage());
        }
    }

    @Override
    public void pauseVideo() {
        showLog("pauseVideo");
        if (unifiedADData != null) {
            unifiedADData.pauseVideo();
            cancelVideoProgressUpdate();
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView container, UMTFeedExtraInfo extraInfo) {
        showLog(TAG, "register");
        // Precondition: init must have received non-null ad data. getCustomAdContainer must also
        // have run, and getNativeMediaView too for video ads, because binding uses whatever
        // mContainer and mediaView hold at this moment.
        unifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onADError(AdError adError) {
                showLoge(TAG, "onAdShowError code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                callAdShowError(adError.getErrorCode() + "", adError.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Progress is read once to update the shared info, then read again for each
                    // download callback's current byte count.
                    int status = unifiedADData.getAppStatus();
                    int progress = unifiedADData.getProgress();
                    showLog(TAG, "onADStatusChanged status:" + status + "progress:" + progress);
                    getInfo().setDownloadApkProgress(progress);
                    // app status codes reported by the ad SDK
                    switch (status) {
                        // Each recognised status fires one host download callback, and any other
                        // value only updates the progress. Statuses 4, 32 and 16 pass total and
                        // current bytes. Status 8 passes only total bytes. Status 1 passes just
                        // the app name.
                        case 0:
                            callDownloadIdle();
                            break;
                        case 4:
                            callDownloadActive(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(unifiedADData.getProgress()), "", getDownloadAppName());
                            break;
                        case 32:
                            callDownloadPause(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(unifiedADData.getProgress()), "", getDownloadAppName());
                            break;
                        case 8:
                            callDownloadFinish(getDownloadAppTotalBytes(), "", getDownloadAppName());
                            break;
                        case 16:
                            callDownloadError(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(unifiedADData.getProgress()), "", getDownloadAppName());
                            break;
                        case 1:
                            callAPKInstall("", getDownloadAppName());
                            break;
                    }
                } catch (Exception e) {
                    // Any exception while reading the status is logged and swallowed, so the SDK
                    // callback returns normally.
                    showException(e);
                }
            }
        });

        // The host's extra info supplies the layout params and both click-view lists, which are
        // passed through as given.
        unifiedADData.bindAdToView(activity, mContainer, extraInfo.getChoiceViewLayoutParams(), extraInfo.getClickViewList(), extraInfo.getCreativeClickViewList());
        if (mediaView != null) {
            // Video events map one-to-one onto host video callbacks. Start and resume begin
            // progress updates, while pause, stop, completion and error cancel them.
            unifiedADData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoClicked() {
                    // Only logs; no host callback is fired for a video click.
                    showLoge(TAG, "onVideoClicked");
                }

                @Override
                public void onVideoCompleted() {
                    showLog(TAG, "onVideoComplete");
                    callVideoFinish();
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onVideoError(AdError error) {
                    showLoge(TAG, "onVideoError:" + error.toString());
                    callVideoError(error.getErrorCode() + "", error.getErrorMsg());
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onVideoInit() {
                    showLog(TAG, "onVideoInit");
                }

                @Override
                public void onVideoLoaded(int i) {
                    showLog(TAG, "onVideoLoaded");
                    callVideoLoaded();
                }

                @Override
                public void onVideoLoading() {
                    showLog(TAG, "onVideoLoading");
                }

                @Override
                public void onVideoPause() {
                    showLog(TAG, "onVideoPause");
                    callVideoPause();
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onVideoReady() {
                    showLog(TAG, "onVideoReady");
                    callVideoReady();
                }

                @Override
                public void onVideoResume() {
                    showLog(TAG, "onVideoResume");
                    callVideoResume();
                    startUpdateProgress();
                }

                @Override
                public void onVideoStart() {
                    showLog(TAG, "onVideoStart");
                    callVideoStart();
                    startUpdateProgress();
                }

                @Override
                public void onVideoStop() {
                    showLoge(TAG, "onVideoStop");
                    cancelVideoProgressUpdate();
                }
            });
        }
    }

    @Override
    public void resumeVideo() {
        showLog("resumeVideo");
        if (unifiedADData != null) {
            unifiedADData.resumeVideo();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        showLog("setVideoMute mute:" + mute);
        if (unifiedADData != null) {
            unifiedADData.setVideoMute(mute);
        }
    }

    @Override
    public void startVideo() {
        showLog("startVideo");
        if (unifiedADData != null) {
            unifiedADData.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        showLog("stopVideo");
        if (unifiedADData != null) {
            unifiedADData.stopVideo();
        }
    }

    /**
     * A value of -1 signals missing ad data and cannot be confused with a real position of 0.
     */
    @Override
    public long getVideoCurrentPosition() {
        if (unifiedADData != null) {
            return unifiedADData.getVideoCurrentPosition();
        }
        return -1;
    }

    @Override
    public long getVideoDuration() {
        if (unifiedADData != null) {
            return unifiedADData.getVideoDuration();
        }
        return -1;
    }

    /**
     * Data and option are stored even when null, so later calls see null and return their
     * defaults. With null data, no material is built or reported.
     */
    public void init(NativeUnifiedADData unifiedADData, VideoOption option) {
        this.unifiedADData = unifiedADData;
        this.option = option;
        if (unifiedADData == null) {
            return;
        }
        UMTAbsFeedMaterial umtFeedMaterial = new UMTAbsFeedMaterial() {

            @Override
            public View getAdMediaView() {
                return YlhFeedNativeAd.this.getNativeMediaView();
            }

            @Override
            public int getAdPatternType() {
                // maps the SDK's pattern type to the material type
                switch (unifiedADData.getAdPatternType()) {
                    // Worked mapping: SDK pattern 2 becomes 1 and 4 becomes 19, and every other
                    // pattern falls back to 12.
                    case 2:
                        return 1;
                    case 4:
                        return 19;
                }
                return 12;
            }

            @Override
            public String getAppPackageName() {
                return null;
            }

            @Override
            public double getAppPrice() {

                return unifiedADData.getAppPrice();
            }

            @Override
            public double getAppScore() {

                return unifiedADData.getAppScore();
            }

            @Override
            public String getCTAText() {
                return unifiedADData.getCTAText();
            }

            @Override
            public String getDescription() {
                return unifiedADData.getDesc();
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // Each call returns a new object whose getters read the app info from the SDK on
                // every call, rather than a snapshot.
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override
                    public String getAppName() {
                        return unifiedADData.getAppMiitInfo().getAppName();
                    }

                    @Override
                    public String getAppPublisher() {
                        return unifiedADData.getAppMiitInfo().getAuthorName();
                    }

                    @Override
                    public long getAppSize() {
                        return unifiedADData.getAppMiitInfo().getPackageSizeBytes();
                    }

                    @Override
                    public String getAppVersionName() {
                        return unifiedADData.getAppMiitInfo().getVersionName();

                    }

                    @Override
                    public String getFunctionUrl() {

                        return unifiedADData.getAppMiitInfo().getDescriptionUrl();
                    }

                    @Override
                    public String getPermissionUrl() {
                        return unifiedADData.getAppMiitInfo().getPermissionsUrl();
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {

                        return unifiedADData.getAppMiitInfo().getPrivacyAgreement();
                    }
                };
            }

            @Override
            public String getDownloadCountText() {
                // The count becomes text through string concatenation; for example, 1200 becomes
                // "1200".
                return unifiedADData.getDownloadCount() + "";
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return null;
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                return new UMTImage(unifiedADData.getIconUrl());
            }

            @Override
            public List<UMTImage> getImageList() {
                // A missing or empty SDK list yields null rather than an empty list.
                if (unifiedADData.getImgList() != null && !unifiedADData.getImgList().isEmpty()) {
                    List<UMTImage> images = new ArrayList<>();
                    for (String url : unifiedADData.getImgList()) {
                        images.add(new UMTImage(url));
                    }
                    return images;
                }
                return null;
            }

            @Override
            public int getInteractionType() {

                // 1: app download, 6: WeChat canvas, 0: browser
                if (unifiedADData.isAppAd()) {
                    // The app-download check runs first, so an ad that reports both app and canvas
                    // yields 1.
                    return 1;
                }
                if (unifiedADData.isWeChatCanvasAd()) {
                    return 6;
                }
                return 0;
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return null;
            }

            @Override
            public UMTImage getMainImgInfo() {

                return new UMTImage(unifiedADData.getImgUrl(), unifiedADData.getPictureWidth(), unifiedADData.getPictureHeight());
            }

            @Override
            public String getSource() {

                return null;
            }

            @Override
            public String getTitle() {

                return unifiedADData.getTitle();
            }

            @Override
            public UMTVideo getVideoInfo() {
                UMTVideo video = new UMTVideo();
                // Duration is always set. The URL is set only when the SDK provides a
                // customize-video object; otherwise it stays unset.
                video.setVideoDuration(unifiedADData.getVideoDuration());
                if (unifiedADData.getCustomizeVideo() != null) {
                    video.setVideoUrl(unifiedADData.getCustomizeVideo().getVideoUrl());
                }
                return video;
            }

            @Override
            public boolean isVideo() {

                return unifiedADData.getAdPatternType() == 2;
            }
        };
        // The material is stored first, then a summary built from it by createMaterialInfo is
        // reported.
        setMaterialInfo(umtFeedMaterial);
        reportMaterial(createMaterialInfo(umtFeedMaterial));
    }
}
