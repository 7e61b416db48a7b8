/*
 * Adapts one Baidu NativeResponse into the mediation layer's self-rendered feed ad. init stores
 * the response and wraps its fields in a UMTAbsFeedMaterial whose getters read the response on
 * each call, then stores and reports that material. For video material, getNativeMediaView builds
 * an XNativeView whose playback listener forwards start, pause, resume, finish and error events
 * and starts or stops progress updates; the inner player, taken by reflection, supplies the
 * current position. register binds the host views for clicks and exposure and turns download
 * status changes into download callbacks, while the lifecycle and video-control overrides act on
 * the last built video view.
 */
package com.lantedex.network.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BdFeedNativeAd extends UMTCustomFeedAdBean {
    public static final String TAG = "BdFeedNativeAd";
    /**
     * Set by init; getNativeMediaView, register and the material getters dereference it without a
     * null check, so init must run before any of them.
     */
    private NativeResponse nativeResponse;
    /**
     * The view built by the latest getNativeMediaView call for video material; it stays null until
     * then, and the pause, resume and mute overrides skip it while it is null.
     */
    private XNativeView videoView;

    @Override
    public long getBiddingPrice() {
        // A price is reported only under client bidding, with the ECPM level converted by
        // getIntegerValue; without client bidding or a response the price is 0.
        if (isClientBidding() && nativeResponse != null) {
            showLog(TAG, "price:" + nativeResponse.getECPMLevel());
            return getIntegerValue(nativeResponse.getECPMLevel());
        }
        return 0;
    }

    /**
     * Baidu's inner player, read from videoView by reflection; it stays null if that lookup fails,
     * and getVideoCurrentPosition then returns -1.
     */
    FeedPortraitVideoView portraitVideoView;

    @Override
    public View getNativeMediaView() {
        // Only video material gets a media view; any other material type returns null.
        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            videoView = new XNativeView(BaseUtils.getContext());
            // The view starts muted when getMuteStatus() returns 2; setVideoMute can change this
            // later.
            videoView.setVideoMute(getMuteStatus() == 2);
            videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setNativeItem(nativeResponse);
            // Each playback event is forwarded to the base class and paired with starting or
            // cancelling progress updates, so polling runs only from a start or resume until the
            // next pause, completion or error.
            videoView.setNativeVideoListener(new INativeVideoListener() {
                //渲染开始事件
                @Override
                public void onRenderingStart() {
                    showLog(TAG, "onRenderingStart");
                    callVideoStart();
                    startUpdateProgress();
                }

                //播放完成事件
                @Override
                public void onCompletion() {
                    showLog(TAG, "onCompletion");
                    callVideoFinish();
                    cancelVideoProgressUpdate();
                }

                // 播放暂停
                @Override
                public void onPause() {
                    showLog(TAG, "onPause");
                    callVideoPause();
                    cancelVideoProgressUpdate();
                }

                // 播放继续
                @Override
                public void onResume() {
                    showLog(TAG, "onResume");
                    callVideoResume();
                    startUpdateProgress();
                }

                // 播放失败
                @Override
                public void onError() {
                    showLoge(TAG, "onError");
                    callVideoError(ErrorConstant.ADN_VIDEO_FAIL.getCodeString(), ErrorConstant.ADN_VIDEO_FAIL.getMsg());
                    cancelVideoProgressUpdate();
                }
            });
            // Rendering comes after the item and listener are attached, so events raised by
            // rendering reach the listener above.
            videoView.render();
            // Any failure, such as a missing field or a value of another type, is swallowed, and
            // the view is still returned.
            try {
                // 通过反射取得内部播放器，用于获取播放进度
                Field videoField = videoView.getClass().getDeclaredField("mVideoView");
                videoField.setAccessible(true);
                portraitVideoView = (FeedPortraitVideoView) videoField.get(videoView);
            } catch (Throwable e) {
                // 取不到时播放进度返回-1
            }
            return videoView;
        }

        return null;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Readiness is Baidu's own isAdAvailable check against the application context.
        if (nativeResponse != null && nativeResponse.isAdAvailable(BaseUtils.getContext())) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public long getVideoDuration() {
        if (nativeResponse != null) {
            // The duration is scaled by 1000, e.g. 15 becomes 15000, the same value getVideoInfo
            // reports; -1 means no response is held.
            return nativeResponse.getDuration() * 1000L;
        }
        return -1;
    }

    @Override
    public long getVideoCurrentPosition() {
        if (portraitVideoView != null) {
            // Returns -1 when no video view was built or the reflection lookup failed.
            return portraitVideoView.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public boolean isFeedExpress() {
        // False marks this ad as self-rendered from the material below rather than as a ready-made
        // express view.
        return false;
    }

    public void init(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;

        // Every getter reads nativeResponse at call time, so each value comes from the response as
        // it is then rather than from a snapshot taken here.
        UMTAbsFeedMaterial feedMaterial = new UMTAbsFeedMaterial() {
            @Override
            public View getAdMediaView() {
                // Delegates to getNativeMediaView, which builds a new video view on each call.
                return BdFeedNativeAd.this.getNativeMediaView();
            }

            @Override
            public int getAdPatternType() {
                // Returns 1 for video material and 0 for anything else.
                if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    return 1;
                }
                return 0;
            }

            @Override
            public String getAppPackageName() {
                return nativeResponse.getAppPackage();
            }

            @Override
            public double getAppPrice() {
                return 0;
            }

            @Override
            public double getAppScore() {
                return 0;
            }


            @Override
            public String getCTAText() {
                return nativeResponse.getActButtonString();
            }

            @Override
            public String getDescription() {
                return nativeResponse.getDesc();
            }


            @Override
            public String getDownloadCountText() {
                // No download count is mapped, so null is returned.
                return null;
            }


            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // A new info object is returned on each call; its getters read the app details
                // straight from nativeResponse.
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override
                    public String getAppName() {
                        return nativeResponse.getBrandName();
                    }

                    @Override
                    public String getAppPublisher() {
                        return nativeResponse.getPublisher();
                    }

                    @Override
                    public long getAppSize() {
                        return nativeResponse.getAppSize();
                    }

                    @Override
                    public String getAppVersionName() {
                        return nativeResponse.getAppVersion();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return nativeResponse.getAppFunctionLink();
                    }

                    @Override
                    public String getPermissionUrl() {
                        return nativeResponse.getAppPermissionLink();
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        return nativeResponse.getAppPrivacyLink();
                    }
                };
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return null;
            }


            @Override
            public UMTImage getIconMaterialInfo() {
                return new UMTImage(nativeResponse.getIconUrl());
            }

            @Override
            public List<UMTImage> getImageList() {
                // Each URL becomes an image without size, e.g. three URLs give three UMTImage
                // entries; a null or empty list yields null rather than an empty list.
                if (nativeResponse.getMultiPicUrls() != null && !nativeResponse.getMultiPicUrls().isEmpty()) {
                    List<UMTImage> list = new ArrayList<>();
                    for (String url : nativeResponse.getMultiPicUrls()) {
                        list.add(new UMTImage(url));
                    }
                    return list;
                }
                return null;
            }

            @Override
            public int getInteractionType() {
                // Translates Baidu's action type into the layer's interaction code: 1 becomes 2, 2
                // becomes 1, 3 stays 3, and any other value becomes 0.
                switch (nativeResponse.getAdActionType()) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    case 3:
                        return 3;

                    default:
                        return 0;
                }
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(nativeResponse.getBaiduLogoUrl());
            }

            @Override
            public UMTImage getMainImgInfo() {
                // The main image carries its width and height, unlike the icon, logo and
                // multi-picture images, which carry only a URL.
                return new UMTImage(nativeResponse.getImageUrl(),
                        nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
            }


            @Override
            public String getSource() {
                // The brand name serves both as the source and as the download app name.
                return nativeResponse.getBrandName();
            }

            @Override
            public String getTitle() {
                return nativeResponse.getTitle();
            }

            @Override
            public UMTVideo getVideoInfo() {
                // The duration is scaled as in getVideoDuration, so 30 becomes 30000.
                return new UMTVideo(nativeResponse.getVideoUrl(), nativeResponse.getDuration() * 1000L);
            }

            @Override
            public boolean isVideo() {
                return nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
            }
        };

        // Stores the material for later reads, then reports the value that createMaterialInfo
        // builds from it.
        setMaterialInfo(feedMaterial);
        reportMaterial(createMaterialInfo(feedMaterial));
    }

    @Override
    public void onPause() {
        showLog(TAG, "onPause");
        // Pausing the host also pauses the video and stops progress updates; without a video view
        // only the base class is notified.
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            cancelVideoProgressUpdate();
        }
    }

    @Override
    public void onResume() {
        // Playback resumes here, but progress polling restarts only when the view's listener
        // receives onResume.
        super.onResume();
        showLog(TAG, "onResume");
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        // Stops progress updates so that no polling continues after destroy.
        cancelVideoProgressUpdate();
    }

    @Override
    public void pauseVideo() {
        // Same steps as onPause, for an explicit request to pause the video.
        super.pauseVideo();
        if (videoView != null) {
            videoView.pause();
            cancelVideoProgressUpdate();
        }
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();
        showLog(TAG, "onResume");
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        // The base class gets the state first; a view that already exists is switched directly,
        // while a view built later takes its initial mute from getMuteStatus.
        super.setVideoMute(mute);
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        // Binds the host container and the two click-view lists from extraInfo to the response;
        // the listener reports exposure, clicks and download state.
        nativeResponse.registerViewForInteraction(feedAdView, extraInfo.getClickViewList(), extraInfo.getCreativeClickViewList(), new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposed() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onADExposureFailed(int i) {
                showLoge(TAG, "onADExposureFailed:" + i);
                // Baidu's failure code is passed on as the error code text, together with the
                // layer's show-failure message.
                callAdShowError(i + "", ErrorConstant.ADN_SHOW_FAIL.getMsg() + ",详情请参考百度对接文档");
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdUnionClick() {
                // Union clicks are only logged and are not reported as clicks.
                showLog(TAG, "onAdUnionClick");
            }

            @Override
            public void onADStatusChanged() {
                // Status 0 to 100 is a percentage, e.g. 40 stores 40 and reports bytes derived
                // from it; -1 resets progress to 0 and reports idle; 101 stores 100 and reports
                // finish; 102 and 104 report pause and error from the last stored progress; 103
                // reports install; other values are ignored.
                int status = nativeResponse.getDownloadStatus();
                showLog(TAG, "onADStatusChanged status:" + status);
                if (status >= 0 && status <= 100) {
                    getInfo().setDownloadApkProgress(status);
                    callDownloadActive(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(status), "", getDownloadAppName());
                } else if (status == -1) {
                    getInfo().setDownloadApkProgress(0);
                    callDownloadIdle();
                } else if (status == 101) {
                    getInfo().setDownloadApkProgress(100);
                    callDownloadFinish(getDownloadAppTotalBytes(), "", getDownloadAppName());
                } else if (status == 102) {
                    callDownloadPause(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(getInfo().getDownloadApkProgress()), "", getDownloadAppName());
                } else if (status == 103) {
                    callAPKInstall("", getDownloadAppName());
                } else if (status == 104) {
                    callDownloadError(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(getInfo().getDownloadApkProgress()), "", getDownloadAppName());
                }
            }
        });
    }
}
