/*
 * Wraps one loaded Kuaishou native (non-express) feed ad, a KsNativeAd, as a framework custom feed
 * ad bean. init must run first: it stores the SDK ad and builds a material object whose getters
 * read that ad live, then hands the material to the framework and reports it. After that the
 * framework asks this bean for a bid price, a media view and a ready status. It then calls
 * register, which attaches SDK listeners for clicks, impressions, app downloads and video playback
 * and forwards each event to the matching inherited call method.
 */
package com.lantedex.network.kuaishou;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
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

public class KsFeedNativeAd extends UMTCustomFeedAdBean {

    private static final String TAG = "KsFeedNativeAd";

    /**
     * SDK ad set by init and shared by every method here; only getBiddingPrice checks it for null,
     * so the others expect init to have run.
     */
    KsNativeAd nativeAd;

    @Override
    public boolean isFeedExpress() {
        return false;
    }

    @Override
    public long getBiddingPrice() {
        // ECPM is reported only under client bidding and once init has set the ad; in every other
        // case the price is 0, so a server-bid slot returns 0 even if the SDK ad carries an ECPM.
        if (isClientBidding() && nativeAd != null) {
            showLog(TAG, "price:" + nativeAd.getECPM());
            return nativeAd.getECPM();
        }
        return 0;
    }

    @Override
    public View getNativeMediaView() {
        // Only video materials get a view; image materials and any failure, including a null ad,
        // end in the null return below.
        showLog(TAG, "getMediaView");
        try {
            // material types 1 and 8 are video materials
            if (nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8) {
                // Sound is enabled only when the mute status is exactly 3; any other value, such
                // as 1, builds the config with sound off.
                boolean isMuted = getMuteStatus() != 3;
                // Network type 4 selects SDK autoplay type 3; every other network type selects 2.
                int videoPlayType = getVideoPlayNetType() != 4 ? 2 : 3;
                KsAdVideoPlayConfig.Builder builder = new KsAdVideoPlayConfig.Builder()
                        .videoAutoPlayType(videoPlayType)
                        .videoSoundEnable(!isMuted);
                // Uses the application context from BaseUtils rather than an activity, and calls
                // getVideoView again on every call, including calls made through the material's
                // getAdMediaView.
                return nativeAd.getVideoView(BaseUtils.getContext(), builder.build());
            }
        } catch (Throwable e) {
            // Throwable is caught so SDK errors and a null ad are logged and the method still
            // falls through to null.
            showException(e);
        }
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Reports ready unconditionally, without checking nativeAd or the material type.
        return AdnReadyStatus.ADN_READY;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView container, UMTFeedExtraInfo extraInfo) {
        // With a null activity nothing is registered, so no click, impression, download or video
        // event reaches the framework; with an activity, extraInfo supplies the click views and is
        // dereferenced.
        showLog(TAG, "register");
        if (activity != null) {
            nativeAd.registerViewForInteraction(activity, container, extraInfo.getClickViewList(), new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdClicked");
                    callAdClick();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdShow");
                    callAdShow();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returns false for every download dialog request and does not use the passed
                    // click listener.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    showLog(TAG, "onDownloadTipsDialogShow");
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    showLog(TAG, "onDownloadTipsDialogDismiss");
                }
            });

            nativeAd.setDownloadListener(new KsApkDownloadListener() {
                @Override
                public void onIdle() {
                    showLog(TAG, "onIdle");
                    // Idle resets the stored progress to 0, so a failure reported afterwards works
                    // from 0 percent.
                    getInfo().setDownloadApkProgress(0);
                    callDownloadIdle();
                }

                @Override
                public void onDownloadStarted() {
                    showLog(TAG, "onDownloadStarted");
                }

                @Override
                public void onProgressUpdate(int percent) {
                    showLog(TAG, "onProgressUpdate");
                    // The percent is stored before reporting because onDownloadFailed gets no
                    // percent and must reuse the last stored value; current bytes come from the
                    // same percent.
                    getInfo().setDownloadApkProgress(percent);
                    callDownloadActive(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(percent), "", getDownloadAppName());
                }

                @Override
                public void onDownloadFinished() {
                    showLog(TAG, "onDownloadFinished");
                    // A finished download pins the stored progress at 100.
                    getInfo().setDownloadApkProgress(100);
                    callDownloadFinish(getDownloadAppTotalBytes(), "", getDownloadAppName());
                }

                @Override
                public void onDownloadFailed() {
                    showLoge(TAG, "onDownloadFailed");
                    // Uses the progress stored by the latest idle, progress, pause or finish
                    // event; after onPaused(40), for example, it reports the current bytes for 40.
                    callDownloadError(getDownloadAppTotalBytes(), (getDownloadAppCurrentBytes(getInfo().getDownloadApkProgress())), "", getDownloadAppName());
                }

                @Override
                public void onInstalled() {
                    showLog(TAG, "onInstalled");
                    callAPKInstall("", getDownloadAppName());
                }

                @Override
                public void onPaused(int percent) {
                    showLog(TAG, "onPaused");
                    getInfo().setDownloadApkProgress(percent);
                    callDownloadPause(getDownloadAppTotalBytes(), (getDownloadAppCurrentBytes(percent)), "", getDownloadAppName());
                }
            });

            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    showLog(TAG, "onVideoPlayStart");
                    callVideoStart();
                }

                @Override
                public void onVideoPlayPause() {
                    showLog(TAG, "onVideoPlayPause");
                    callVideoPause();
                }

                @Override
                public void onVideoPlayResume() {
                    showLog(TAG, "onVideoPlayResume");
                    callVideoResume();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    showLoge(TAG, "onVideoPlayError" + i + "  i1:" + i1);
                    // Both SDK integer codes are converted to strings and passed in the same
                    // order.
                    callVideoError(i + "", i1 + "");
                }

                @Override
                public void onVideoPlayReady() {
                    showLog(TAG, "onVideoPlayReady");
                    callVideoReady();
                }

                @Override
                public void onVideoPlayComplete() {
                    showLog(TAG, "onVideoPlayComplete");
                    callVideoFinish();
                }
            });
        }
    }

    /**
     * Must run before register or getNativeMediaView because it sets the shared nativeAd; the
     * anonymous material captures the same ad and queries the SDK each time a getter is called
     * rather than keeping a snapshot.
     */
    public void init(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        UMTAbsFeedMaterial materialInfo = new UMTAbsFeedMaterial() {
            @Override
            public int getAdPatternType() {
                // Maps SDK material codes to framework pattern codes: 1 and 8 give 1, 2 gives 19,
                // 3 and 5 give 12, and any other code gives 0.
                if (nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8) {
                    return 1;
                } else if (nativeAd.getMaterialType() == 2) {
                    return 19;
                } else if (nativeAd.getMaterialType() == 3 || nativeAd.getMaterialType() == 5) {
                    return 12;
                } else {
                    return 0;
                }
            }

            @Override
            public int getInteractionType() {
                // Interaction types 1 and 2 pass through unchanged; any other value becomes 0.
                if (nativeAd.getInteractionType() == 1) {
                    return 1;
                } else if (nativeAd.getInteractionType() == 2) {
                    return 2;
                } else {
                    return 0;
                }
            }

            @Override
            public String getDownloadCountText() {
                return nativeAd.getAppDownloadCountDes();
            }

            @Override
            public double getAppScore() {
                return nativeAd.getAppScore();
            }

            @Override
            public double getAppPrice() {
                // The price is always 0; the SDK ad is not asked for one.
                return 0;
            }

            @Override
            public String getAppPackageName() {
                return nativeAd.getAppPackageName();
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // Each call returns a new wrapper whose getters delegate to the SDK ad at the time
                // they are called.
                return new UMTFeedMaterial.DownloadAppInfo() {

                    @Override
                    public String getAppName() {
                        return nativeAd.getAppName();
                    }

                    @Override
                    public long getAppSize() {
                        return nativeAd.getAppPackageSize();
                    }

                    @Override
                    public String getAppVersionName() {
                        return nativeAd.getAppVersion();
                    }

                    @Override
                    public String getAppPublisher() {
                        return nativeAd.getCorporationName();
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        return nativeAd.getAppPrivacyUrl();
                    }

                    @Override
                    public String getPermissionUrl() {
                        return nativeAd.getPermissionInfoUrl();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return nativeAd.getIntroductionInfoUrl();
                    }

                };
            }

            @Override
            public List<UMTImage> getImageList() {
                List<KsImage> images = nativeAd.getImageList();
                // A null or empty SDK list yields null, not an empty list; otherwise each SDK
                // image becomes a UMTImage with its URL, width and height, in the same order.
                if (images != null && !images.isEmpty()) {
                    List<UMTImage> list = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        list.add(new UMTImage(images.get(i).getImageUrl(), images.get(i).getWidth(), images.get(i).getHeight()));
                    }
                    return list;
                }
                return null;
            }

            @Override
            public UMTVideo getVideoInfo() {
                if (nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8) {
                    // Duration is multiplied by 1000L in long arithmetic, so 15 becomes 15000 with
                    // no int overflow; the last argument is passed as 0.
                    UMTVideo umtVideo = new UMTVideo(nativeAd.getVideoUrl(), nativeAd.getVideoDuration() * 1000L, nativeAd.getVideoWidth(), nativeAd.getVideoHeight(), 0L);
                    // Cover info is attached only when the SDK returns a cover image.
                    if (nativeAd.getVideoCoverImage() != null) {
                        umtVideo.setVideoCoverImgInfo(new UMTImage(nativeAd.getVideoCoverImage().getImageUrl(), nativeAd.getVideoCoverImage().getWidth(), nativeAd.getVideoCoverImage().getHeight()));
                    }
                    return umtVideo;
                }
                return null;
            }

            @Override
            public boolean isVideo() {
                return nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8;
            }

            @Override
            public View getAdMediaView() {
                // Delegates to the outer bean so the material and the bean build the media view
                // through the same path.
                return KsFeedNativeAd.this.getNativeMediaView();
            }

            @Override
            public String getTitle() {
                return nativeAd.getProductName();
            }

            @Override
            public String getDescription() {
                return nativeAd.getAdDescription();
            }

            @Override
            public String getCTAText() {
                return nativeAd.getActionDescription();
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                // Icon and logo images carry only a URL, with no width or height.
                return new UMTImage(nativeAd.getAppIconUrl());
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(nativeAd.getAdSourceLogoUrl(0));
            }

            @Override
            public UMTImage getMainImgInfo() {
                // Always null; picture content is exposed through getImageList instead.
                return null;
            }

            @Override
            public String getSource() {
                return nativeAd.getAdSource();
            }
        };
        // The material is set on the bean first, then converted and reported.
        setMaterialInfo(materialInfo);
        reportMaterial(createMaterialInfo(materialInfo));
    }
}
