/*
 * Wraps a native ad bean from the zaltelio SDK as a self-rendered lantedex feed ad. init stores
 * the bean and its bidding price, builds a material wrapper whose getters read the shared material
 * field each time they are called, reports that material, and maps the SDK's event and media
 * callbacks onto the base class's call* notifications. register later places a UMNNativeAdView
 * wrapper inside the host layout, moves the layout's first child into it as the media view, then
 * renders and registers the ad. Pause, resume and destroy are passed on to the bean. init has to
 * run before register or any material getter, because they dereference the bean and material that
 * init sets.
 */
package com.lantedex.network.adx;

import android.app.Activity;
import android.view.View;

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
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeMaterial;
import com.zaltelio.adtype.nativead.api.UMNNativeMediaListener;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdxFeedNativeAd extends UMTCustomFeedAdBean {


    private static final String TAG = AdxFeedNativeAd.class.getSimpleName();
    /**
     * Wrapper created on the first register and reused, after being cleared, on later calls.
     */
    private UMNNativeAdView feedAdView;
    /**
     * Media view taken from the host layout by the last register. A repeat register finds the
     * wrapper as the first child and puts this view back instead.
     */
    private View renderedMediaView;
    /**
     * Set in init. getNativeMediaView and the anonymous material read it at call time.
     */
    private UMNNativeMaterial material;
    private UMNNativeAdBean umnNativeAdBean;
    /**
     * Bidding price passed to init; 0 until init runs.
     */
    private long price = 0;

    @Override
    public long getBiddingPrice() {
        return price;
    }

    @Override
    public boolean isFeedExpress() {
        // false marks the ad as self-rendered, so the host lays it out and register attaches it.
        return false; //信息流自渲染
    }


    @Override
    public View getNativeMediaView() {
        // Only ad type "1", the video type in getAdPatternType, exposes a media view. Other types,
        // or a call before init, give null.
        if (material != null && material.getAdType().equals("1")) {
            return material.getAdMediaView();
        }

        return null;
    }


    @Override
    public AdnReadyStatus getReadyStatus() {
        // Ready only when init has supplied a bean and the SDK reports that bean as valid.
        if (umnNativeAdBean != null && umnNativeAdBean.isValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    /**
     * Prepares the bean for display. It publishes the SDK extra map under AdxInitManager.ADX,
     * records the price, wraps the material, and attaches listeners. Nothing is rendered until
     * register.
     */
    public void init(final UMNNativeAdBean umnNativeAdBean, long price) {
        this.umnNativeAdBean = umnNativeAdBean;
        HashMap<String, Object> map = new HashMap<>();
        map.put(AdxInitManager.ADX, umnNativeAdBean.extraMap);
        setAdnExtraData(map);
        this.price = price;

        // Read once here. Every getter below and getNativeMediaView use this reference.
        material = umnNativeAdBean.getMaterial();
        UMTAbsFeedMaterial feedMaterial = new UMTAbsFeedMaterial() {
            @Override
            public int getAdPatternType() {
                // 1: 视频, 19: 图片
                if (material.getAdType().equals("1")) {
                    // Any type other than "1", for example "2", is reported as 19.
                    return 1;
                } else {
                    return 19;
                }
            }

            @Override
            public List<UMTImage> getImageList() {
                if (material.getImageUrlList() == null || material.getImageUrlList().isEmpty()) {
                    // A null or empty URL list gives null rather than an empty list, so callers
                    // must check for null.
                    return null;
                }

                // Each URL is wrapped in the same order as the SDK list.
                List<UMTImage> list = new ArrayList<>();
                for (String imageUrl : material.getImageUrlList()) {
                    list.add(new UMTImage(imageUrl));
                }
                return list;
            }

            @Override
            public String getAppPackageName() {
                return null;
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
            public String getTitle() {
                return material.getTitle();
            }

            @Override
            public String getDescription() {
                return material.getDescriptionText();
            }

            @Override
            public String getSource() {
                return material.getAdSource();
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                return new UMTImage(material.getIconImageUrl());
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return null;
            }

            @Override
            public UMTImage getMainImgInfo() {
                return new UMTImage(material.getMainImageUrl());
            }

            @Override
            public String getCTAText() {
                return null;
            }

            @Override
            public int getInteractionType() {
                if (material.getNativeAdInteractionType() == 1) {
                    // Values 1 and 2 pass through unchanged; any other value, for example 3, maps
                    // to 0.
                    return 1;
                } else if (material.getNativeAdInteractionType() == 2) {
                    return 2;
                }
                return 0;
            }


            /**
             * 获取视频相关数据
             */
            @Override
            public UMTVideo getVideoInfo() {
                // Builds a new UMTVideo on every call, image ads included, so the URL and duration
                // come from whatever the SDK holds.
                UMTVideo video = new UMTVideo();
                video.setVideoUrl(material.getVideoUrl());
                video.setVideoDuration(material.getVideoDuration());
                return video;
            }

            @Override
            public boolean isVideo() {
                // Uses the same "1" test as getAdPatternType and getNativeMediaView, so the three
                // always agree.
                return material.getAdType().equals("1");
            }

            @Override
            public String getDownloadCountText() {
                return null;
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                if (material.getDownloadAppinfo() != null) {
                    // Every getter reads material.getDownloadAppinfo() again at call time instead
                    // of keeping a copy.
                    return new UMTFeedMaterial.DownloadAppInfo() {
                        @Override
                        public String getAppName() {
                            return material.getDownloadAppinfo().getAppName();
                        }

                        @Override
                        public String getAppPublisher() {
                            return material.getDownloadAppinfo().getAppPublisher();
                        }

                        @Override
                        public long getAppSize() {
                            return material.getDownloadAppinfo().getAppSize();
                        }

                        @Override
                        public String getAppVersionName() {
                            return material.getDownloadAppinfo().getAppVersionName();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return material.getDownloadAppinfo().getFunctionUrl();
                        }

                        @Override
                        public String getPermissionUrl() {
                            return material.getDownloadAppinfo().getPermissionUrl();
                        }

                        @Override
                        public String getPrivacyAgreementUrl() {
                            return material.getDownloadAppinfo().getPrivacyAgreementUrl();
                        }
                    };
                }
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Delegates to the outer method so that both paths return the same view.
                return getNativeMediaView();
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return null;
            }
        };

        // The same wrapper is stored as this bean's material and passed to createMaterialInfo for
        // reporting.
        setMaterialInfo(feedMaterial);
        reportMaterial(createMaterialInfo(feedMaterial));
        // Clicks, closes and exposures are forwarded one-to-one to callAdClick, callAdDismiss and
        // callAdShow.
        umnNativeAdBean.setNativeEventListener(new UMNNativeEventListener() {
            /**
             * 广告点击回调
             */
            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }
        });

        umnNativeAdBean.setNativeMediaListener(new UMNNativeMediaListener() {
            /**
             * 广告播放完成回调
             */
            @Override
            public void onVideoEnd() {
                showLog(TAG, "onVideoEnd");
                callVideoFinish();
            }

            /**
             * 广告播放错误回调
             */
            @Override
            public void onVideoError() {
                showLoge(TAG, "onVideoError");
                // The callback carries no details, so every video error is reported with the fixed
                // ADN_VIDEO_FAIL code and message.
                callVideoError(ErrorConstant.ADN_VIDEO_FAIL.getCodeString(), ErrorConstant.ADN_VIDEO_FAIL.getMsg());
            }

            /**
             * 广告开始播放回调
             */
            @Override
            public void onVideoStart() {
                showLog(TAG, "onVideoStart");
                callVideoStart();
            }
        });

    }

    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        // When init never ran, only the log line is produced.
        if (umnNativeAdBean != null) {
            umnNativeAdBean.destory();
        }
    }


    @Override
    public void onPause() {
        // The base class handles pause first, then the SDK bean is paused; onResume keeps the same
        // order.
        super.onPause();
        showLog(TAG, "onPause");
        if (umnNativeAdBean != null) {
            umnNativeAdBean.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        showLog(TAG, "onResume");
        if (umnNativeAdBean != null) {
            umnNativeAdBean.onResume();
        }

    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdLayout, UMTFeedExtraInfo info) {
        showLog(TAG, "register");

        // On the first call the wrapper is built from the activity, or from BaseUtils.getContext()
        // when there is no activity. Later calls clear it so that nothing from the previous render
        // is left.
        if (feedAdView == null) {
            if (activity != null) {
                feedAdView = new UMNNativeAdView(activity);
            } else {
                feedAdView = new UMNNativeAdView(BaseUtils.getContext());
            }
        } else {
            feedAdView.removeAllViews();
        }

        // Copies the click views, close view, choice view layout and creative click views from the
        // host's info.
        UMNNativeExtraInfo umnNativeExtraInfo = new UMNNativeExtraInfo();
        umnNativeExtraInfo.setClickViewList(info.getClickViewList());
        umnNativeExtraInfo.setChoiceViewLayoutParams(info.getChoiceViewLayoutParams());
        umnNativeExtraInfo.setCloseView(info.getCloseView());
        umnNativeExtraInfo.setCreativeClickViewList(info.getCreativeClickViewList());
        // The first child is taken as the media view, unless it is the wrapper from an earlier
        // register, and it must be read before removeAllViews below. An empty layout gives null here.
        View mediaView = feedAdLayout.getChildAt(0);
        // Example: first call, layout [media], so mediaView is media. Second call, layout
        // [feedAdView], so mediaView is replaced by the stored media.
        if (mediaView == feedAdView) {
            mediaView = renderedMediaView;
        }
        renderedMediaView = mediaView;

        // A view can have only one parent, so this detaches the media view from the host before
        // renderView receives it.
        feedAdLayout.removeAllViews();
        feedAdLayout.addView(feedAdView);

        // Renders into the wrapper first, then registers the wrapper together with the extra info.
        umnNativeAdBean.renderView(feedAdView, mediaView);

        umnNativeAdBean.register(feedAdView, umnNativeExtraInfo);
    }
}
