/*
 * Wraps one loaded SDK ad object as a native feed ad, whose views the host lays out itself from
 * the material fields. init stores the object and context and builds a material view whose getters
 * read the object on demand. Those getters translate SDK codes for pattern and interaction type
 * and expose app download details and URLs. register binds the host's ad view and its clickable
 * child views to the SDK, then forwards exposure, click, failure, video and download events to the
 * base class. Ready status, bid price and destroy use the same stored object, each guarded against
 * null.
 */
package com.lantedex.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTAdnExtraInfo;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QMFeedNativeAd extends UMTCustomFeedAdBean {


    public static final String TAG = QMFeedNativeAd.class.getSimpleName();

    private IMultiAdObject adObject;
    /**
     * Kept from init and used only when asking the SDK for the video view.
     */
    private Context        context;

    @Override
    public AdnReadyStatus getReadyStatus() {
        AdnReadyStatus status;
        if (adObject != null) {
            try {
                showLog(TAG, "isReady:" + adObject.isValid());
                // isValid is called twice, once for the log line and once to choose the status.
                status = adObject.isValid() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
            } catch (Throwable throwable) {
                // Catching Throwable also turns errors, such as linkage errors thrown by isValid,
                // into ADN_NO_API.
                status = AdnReadyStatus.ADN_NO_API;
            }
        } else {
            status = AdnReadyStatus.ADN_NOT_READY;
        }
        return status;
    }
    @Override
    public View getNativeMediaView() {
        // Requires init to have run, since both adObject and context come from it. Each call asks
        // the SDK for a view built with that context.
        return adObject.getVideoView (context);
    }

    public void init(IMultiAdObject adObject, Context context) {
        this.context = context;
        this.adObject = adObject;
        UMTAbsFeedMaterial absFeedMaterial = new UMTAbsFeedMaterial() {

            @Override
            public View getAdMediaView() {
                // The media view delegates to getNativeMediaView, so the SDK is asked for a view
                // each time the material's media view is requested.
                return QMFeedNativeAd.this.getNativeMediaView();
            }

            @Override
            public String getTitle() {
                return QMFeedNativeAd.this.adObject.getTitle();
            }

            @Override
            public String getDescription() {
                return QMFeedNativeAd.this.adObject.getDesc();
            }

            @Override
            public String getSource() {
                // Source is the advertised app's name, the same value the download info's
                // getAppName returns.
                return QMFeedNativeAd.this.adObject.getAppName();
            }

            @Override
            public boolean isVideo() {
                // material types 9, 4 and 12 are video materials
                return QMFeedNativeAd.this.adObject.getMaterialType()== 9
                        || QMFeedNativeAd.this.adObject.getMaterialType()== 4
                        || QMFeedNativeAd.this.adObject.getMaterialType()== 12;
            }

            @Override
            public UMTImage getMainImgInfo() {
                return null;
            }

            @Override
            public UMTVideo getVideoInfo() {
                // Multiplies the SDK duration by the long 1000L, so the product is computed as a
                // long; for example, 15 becomes 15000.
                UMTVideo umtVideo = new UMTVideo(QMFeedNativeAd.this.adObject.getVideoUrl(), QMFeedNativeAd.this.adObject.getVideoDuration() * 1000L);
                umtVideo.setVideoCoverImgInfo(new UMTImage(QMFeedNativeAd.this.adObject.getVideoCoverImage()));
                return umtVideo;
            }

            @Override
            public List<UMTImage> getImageList() {
                // A null URL list gives null, not an empty list.
                if (QMFeedNativeAd.this.adObject.getImageUrls() != null) {
                    List<UMTImage> list = new ArrayList<>();
                    for (String imageUrl : QMFeedNativeAd.this.adObject.getImageUrls()) {
                        list.add(new UMTImage(imageUrl));
                    }
                    return list;
                } else {
                    return null;
                }
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // A new info object is built on each call. Each of its getters calls
                // getAppInformation on demand, and nothing is cached.
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override
                    public long getAppSize() {
                        // App size has no SDK source here and is always reported as 0.
                        return 0;
                    }

                    @Override
                    public String getAppPublisher() {
                        return QMFeedNativeAd.this.adObject.getAppInformation().getDevelopers();
                    }

                    @Override
                    public String getAppVersionName() {
                        return QMFeedNativeAd.this.adObject.getAppInformation().getAppVersion();
                    }

                    @Override
                    public String getPermissionUrl() {
                        return QMFeedNativeAd.this.adObject.getAppInformation().getPermissionProtocolUrl();
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        return QMFeedNativeAd.this.adObject.getAppInformation().getPrivacyProtocolUrl();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return QMFeedNativeAd.this.adObject.getAppInformation().getFunctionDescUrl();
                    }

                    @Override
                    public String getAppName() {
                        return QMFeedNativeAd.this.adObject.getAppName();
                    }
                };
            }

            // Maps SDK material types to pattern codes through the switch below. For example, type
            // 2 gives 11, and types 4, 9 and 12 all give 1, the same types isVideo treats as
            // video. Any type not listed, such as 5, gives 0.
            @Override
            public int getAdPatternType() {
                // maps the network's material type to the pattern type
                switch (QMFeedNativeAd.this.adObject.getMaterialType()) {
                    case 1:
                         return 10;
                    case 2:
                         return 11;
                    case 3:
                         return 12;
                    case 4:
                    case 9:
                    case 12:
                         return 1;
                    case 6:
                         return 19;
                    default:
                         return 0;
                }
            }

            @Override
            public int getInteractionType() {
                // The two SDK interaction codes are swapped: SDK 2 becomes 1, SDK 1 becomes 2, and
                // any other value becomes 0.
                if (QMFeedNativeAd.this.adObject.getInteractionType() == 2) {
                    return 1;
                } else if (QMFeedNativeAd.this.adObject.getInteractionType() == 1) {
                    return 2;
                }
                return 0;
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                // No extra info map is supplied, and the CTA text and download count text below
                // are null as well.
                return null;
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                // The icon wraps the app logo URL, and the logo below wraps the network logo URL,
                // each in a new image object per call.
                return new UMTImage(QMFeedNativeAd.this.adObject.getAppLogoUrl());
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(QMFeedNativeAd.this.adObject.getQMLogo());
            }

            @Override
            public String getCTAText() {
                return null;
            }

            @Override
            public double getAppScore() {
                // App score and price fall back to the defaults of the base material class.
                return super.getAppScore();
            }

            @Override
            public String getDownloadCountText() {
                return null;
            }

            @Override
            public double getAppPrice() {
                return super.getAppPrice();
            }

            @Override
            public String getAppPackageName() {
                return QMFeedNativeAd.this.adObject.getAppPackageName();
            }

            @Override
            public UMTAdnExtraInfo getAdnExtraInfo() {
                // The download and landing page URLs travel in a separate extra-info object that
                // is built on each call.
                UMTAdnExtraInfo adnExtraInfo = new UMTAdnExtraInfo();
                adnExtraInfo.setAppDownloadUrl(QMFeedNativeAd.this.adObject.getDownloadUrl());
                adnExtraInfo.setLandingPageUrl(QMFeedNativeAd.this.adObject.getLandingPageUrl());
                return adnExtraInfo;
            }
        };
        // The material is set and reported only after both fields are assigned, since its getters
        // read them.
        setMaterialInfo(absFeedMaterial);
        reportMaterial(createMaterialInfo(absFeedMaterial));
    }

    @Override
    public boolean isFeedExpress() {
        return false;
    }

    /**
     * Unlike the express bean, this method reports no render success.
     */
    @Override
    public void register(Activity activity, UMTFeedAdView umtFeedAdView, UMTFeedExtraInfo umtFeedExtraInfo) {
        // umtFeedExtraInfo must be non-null, because its click view list is read here and passed
        // to the SDK together with the host's ad view.
        adObject.bindEvent(umtFeedAdView, umtFeedExtraInfo.getClickViewList(), new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                showLog(TAG, "onADExposed: ");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick: ");
                callAdClick();
            }

            @Override
            public void onAdFailed(String msg) {
                showLog(TAG, "onAdFailed: " + msg);
                callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), msg);
            }
        });
        adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoStart() {
                /**
                 * 物料已开始播放
                 */
                showLog(TAG, "onVideoStart: ");
                callVideoStart();
            }

            @Override
            public void onVideoReady() {
                /**
                 * 物料播放准备完毕
                 */
                showLog(TAG, "onVideoReady: ");
                callVideoReady();
            }

            @Override
            public void onVideoPause() {
                /**
                 * 物料已暂停播放
                 */
                showLog(TAG, "onVideoPause: ");
                callVideoPause();
            }

            @Override
            public void onVideoStop() {
                /**
                 * 物料已停止播放
                 */
                showLog(TAG, "onVideoStop: ");
                // Here a stop is forwarded to the base class as a pause.
                callVideoPause();
            }

            @Override
            public void onVideoResume() {
                /**
                 * 物料从暂停到继续
                 */
                showLog(TAG, "onVideoResume: ");
                callVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                /**
                 * 物料播放完毕
                 */
                showLog(TAG, "onVideoCompleted: ");
                callVideoFinish();
            }
        });
        adObject.setDownloadListener(new IAppDownloadListener() {
            @Override
            public void onIdle() {
                /**
                 * 下载开始或被取消
                 */
                showLog(TAG, "onIdle: ");
                callDownloadIdle();
            }

            @Override
            public void onDownloadActive(long currentSize, long totalSize, String fileName) {
                /**
                 * 下载中
                 * @param currentSize 当前下载的大小
                 * @param totalSize 总大小
                 * @param fileName 文件名
                 */
                showLog(TAG, "onDownloadActive: " + currentSize + " " + totalSize + " " + fileName);
                // The SDK supplies no download URL, so an empty string fills that slot.
                callDownloadActive(currentSize, totalSize, "", fileName);

            }

            @Override
            public void onDownloadPaused(long currentSize, long totalSize, String fileName) {
                /**
                 * 下载暂停
                 */
                showLog(TAG, "onDownloadPaused: " + currentSize + " " + totalSize + " " + fileName);
                callDownloadPause(currentSize, totalSize, "", fileName);

            }

            @Override
            public void onDownloadFailed() {
                /**
                 * 下载出错
                 */
                showLog(TAG, "onDownloadFailed: ");
                // No sizes or names come with a failure, so -1 and empty strings are sent.
                callDownloadError(-1, -1, "", "");
            }

            @Override
            public void onDownloadCompleted(String fileName) {
                /**
                 * 下载完毕
                 */
                showLog(TAG, "onDownloadCompleted: " + fileName);
                // The total size is not given here and is sent as -1.
                callDownloadFinish(-1, "", fileName);
            }

            @Override
            public void onInstalled(String fileName) {
                /**
                 * 安装完毕
                 */
                showLog(TAG, "onInstalled: " + fileName);
                callAPKInstall("", fileName);
            }
        });
    }

    @Override
    public long getBiddingPrice() {
        // An unloaded bean bids 0; otherwise the SDK's eCPM is returned as a long.
        long ecpm=0;
        if (adObject != null) {
           ecpm=adObject.getECPM();
        }
        return ecpm;
    }

    @Override
    public void onDestroy() {
        // Exceptions from the SDK's destroy are logged and swallowed, so teardown does not throw.
        try {
            if (adObject != null) {
                adObject.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }
}
