/*
 * Loads feed ads from the com.qq.e ad SDK for the custom feed mediation layer. Render type 1
 * requests template-rendered express ads, render type 2 requests self-rendered unified native ads,
 * and any other type fails with a render-type error. load builds a VideoOption from the base
 * class's mute and network settings, applies optional min and max video durations from the
 * config's localMap, and requests one ad. Each loaded SDK object is wrapped in a YlhFeedExpressAd
 * or YlhFeedNativeAd bean made by createFeedAd, and the beans are returned through callLoadAdSucc.
 * For express ads, later render, exposure, click and close events reach the matching bean through
 * a per-load map.
 */
package com.lantedex.network.ylh;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.ExtraUtils;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YlhFeedAdapter extends UMTCustomFeedAdapter {
    private static final String TAG = "YlhFeedAdapter";

    @Override
    public void destroy() {

    }


    @Override
    public void load(Context context, final UMTAdConfig adConfig, final UMTAdnServerConfig adnServerConfig) {

        // The play policy stays 0 unless getVideoPlayNetType returns 4, in which case 2 is passed
        // to setAutoPlayPolicy; autoplay is muted for every mute status except 3.
        int videoPlayPolicy = 0;
        boolean autoPlayMuted = getMuteStatus() != 3;
        int netType = getVideoPlayNetType();
        if (netType == 4) {
            videoPlayPolicy = 2;
        }

        // Built once per load call; the express path sets it on the manager, while the native path
        // hands it to each YlhFeedNativeAd.init instead.
        final VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(videoPlayPolicy)
                .setAutoPlayMuted(autoPlayMuted)
                .build();


        // Both bounds come from the config's localMap and are applied below only when positive, so
        // a value of 0 or less leaves that bound unset on the manager.
        int setMaxDuration = ExtraUtils.getMaxVideoDuration(adConfig.localMap);
        int setMinDuration = ExtraUtils.getMinVideoDuration(adConfig.localMap);
        showLog(TAG, "setMaxVideoDuration:" + setMaxDuration + " setMinVideoDuration:" + setMinDuration);

        if (getRenderType() == 1) {
            // express (template-rendered) ads
            NativeExpressAD adManager = new NativeExpressAD(context, getAdSize(adConfig), adnServerConfig.getAdnSlotId(), new NativeExpressAD.NativeExpressADListener() {

                // Belongs to this load's listener instance, so it only holds views from this
                // request. The render, exposure, click and close callbacks use it to find the bean
                // created in onADLoaded, and a view with no entry is silently ignored. Entries are
                // removed only in onADClosed.
                private Map<NativeExpressADView, YlhFeedExpressAd> mListenerMap = new HashMap<>();

                @Override
                public void onNoAD(AdError error) {
                    showLoge(TAG, "onError code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
                    callLoadFail("" + error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    showLog(TAG, "onLoaded");
                    try {
                        // Beans are collected first and reported together. If createFeedAd, the
                        // cast or init throws midway, no success is reported and the load fails
                        // with ADN_EXCEPTION_FAIL, with the exception text appended to its
                        // message.
                        List feedAdBeans = new ArrayList<>();
                        for (NativeExpressADView nativeResponse : list) {
                            YlhFeedExpressAd ylhFeedExpressAd = (YlhFeedExpressAd) createFeedAd(YlhFeedExpressAd.class);
                            ylhFeedExpressAd.init(nativeResponse);
                            // The view is registered before the beans are handed out, so render
                            // callbacks that follow a renderView call on a returned bean can find
                            // it.
                            mListenerMap.put(nativeResponse, ylhFeedExpressAd);
                            feedAdBeans.add(ylhFeedExpressAd);
                        }
                        callLoadAdSucc(feedAdBeans);
                    } catch (Exception e) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    YlhFeedExpressAd ylhFeedExpressAd = mListenerMap.get(nativeExpressADView);
                    if (ylhFeedExpressAd != null) {
                        ylhFeedExpressAd.renderFail();
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    YlhFeedExpressAd ylhFeedExpressAd = mListenerMap.get(nativeExpressADView);
                    if (ylhFeedExpressAd != null) {
                        ylhFeedExpressAd.renderSucc();
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    YlhFeedExpressAd ylhFeedExpressAd = mListenerMap.get(nativeExpressADView);
                    if (ylhFeedExpressAd != null) {
                        ylhFeedExpressAd.adShow();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    YlhFeedExpressAd ylhFeedExpressAd = mListenerMap.get(nativeExpressADView);
                    if (ylhFeedExpressAd != null) {
                        ylhFeedExpressAd.adClick();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    YlhFeedExpressAd ylhFeedExpressAd = mListenerMap.get(nativeExpressADView);
                    if (ylhFeedExpressAd != null) {
                        ylhFeedExpressAd.adDismiss();
                    }
                    // Removal happens after dispatch so that adDismiss still runs; any later
                    // callback for this view is then dropped.
                    mListenerMap.remove(nativeExpressADView);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }
            });
            adManager.setVideoOption(option);

            if (setMaxDuration > 0) {
                adManager.setMaxVideoDuration(setMaxDuration);
            }
            if (setMinDuration > 0) {
                adManager.setMinVideoDuration(setMinDuration);
            }
            // Requests a single ad; whatever list arrives in onADLoaded is wrapped element by
            // element.
            adManager.loadAD(1);
        } else if (getRenderType() == 2) {
            // self-rendered native ads
            NativeUnifiedAD manager = new NativeUnifiedAD(context, adnServerConfig.getAdnSlotId(), new NativeADUnifiedListener() {

                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    showLog(TAG, "onLoaded");
                    try {
                        // Uses the same wrapping and failure handling as the express path, but
                        // keeps no view map, so later events for these ads are not routed through
                        // this adapter.
                        List feedAdBeans = new ArrayList<>();
                        for (NativeUnifiedADData adData : list) {
                            YlhFeedNativeAd ylhFeedNativeAd = (YlhFeedNativeAd) createFeedAd(YlhFeedNativeAd.class);
                            ylhFeedNativeAd.init(adData, option);
                            feedAdBeans.add(ylhFeedNativeAd);
                        }
                        callLoadAdSucc(feedAdBeans);
                    } catch (Exception e) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onNoAD(AdError error) {
                    showLoge(TAG, "onNoAD code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
                    callLoadFail("" + error.getErrorCode(), error.getErrorMsg());
                }
            });

            if (setMaxDuration > 0) {
                manager.setMaxVideoDuration(setMaxDuration);
            }
            if (setMinDuration > 0) {
                manager.setMinVideoDuration(setMinDuration);
            }
            manager.loadData(1);
        } else {
            // Any render type other than 1 or 2 fails the load at once, before any SDK object is
            // created.
            showLog(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
        }
    }

    /**
     * Starts from width -1 and height -2 and replaces only the width when the config gives a
     * positive one; the height is always -2. For example, a width of 300 gives ADSize(300, -2),
     * and a width of 0 gives ADSize(-1, -2).
     */
    private ADSize getAdSize(UMTAdConfig adConfig) {
        int width = -1;
        int height = -2;

        ADSize adSize = new ADSize(width, height);
        if (adConfig.width > 0) {
            width = adConfig.width;
            adSize = new ADSize(width, height);
        }

        return adSize;
    }


}
