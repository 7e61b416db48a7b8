/*
 * Loads Kuaishou feed ads for one slot and hands them to the UMT feed framework. load picks a path
 * from getRenderType(): type 1 requests template (config) feed ads sized to the configured width,
 * and type 2 requests self-rendered native ads. Any other value fails at once with
 * ADN_RENDER_TYPE_ERROR. Each returned SDK ad is wrapped in a bean made by createFeedAd and
 * initialised with it, and the list goes to callLoadAdSucc. SDK errors and exceptions thrown while
 * wrapping go to callLoadFail instead.
 */
package com.lantedex.network.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.BaseAd;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAdapter extends UMTCustomFeedAdapter {

    private static final String TAG = "KsFeedAdapter";

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnServerConfig) {
        if (getRenderType() == 1) {
            // The slot id from the server config is turned into a long by KsUtils.getLongValue.
            // adConfig.width goes through dp2px before being given to the SDK as the template
            // width, and exactly one ad is requested.
            KsScene scene = new KsScene.Builder(KsUtils.getLongValue(adnServerConfig.getAdnSlotId()))
                    .width(BaseAd.dp2px(adConfig.width)) // 必填参数
                    .adNum(1).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    showLog(TAG, "onError code:" + code + " msg:" + msg);
                    // The SDK gives an integer code, but callLoadFail takes string codes, so it is
                    // concatenated into a string.
                    callLoadFail(code + "", msg);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> adList) {
                    try {
                        showLog(TAG, "onFeedAdLoad");
                        List nativeAdBeanList = new ArrayList<>();
                        for (KsFeedAd ksFeedAd : adList) {
                            // Each bean comes from the inherited createFeedAd factory rather than
                            // a constructor, and init attaches the SDK ad before the bean is added
                            // to the success list.
                            KsFeedExpressAd ksFeedExpressAd = (KsFeedExpressAd) createFeedAd(KsFeedExpressAd.class);
                            ksFeedExpressAd.init(ksFeedAd);
                            nativeAdBeanList.add(ksFeedExpressAd);
                        }
                        callLoadAdSucc(nativeAdBeanList);
                    } catch (Exception exception) {
                        // An exception while wrapping any single ad fails the whole load, with the
                        // exception message appended to the framework's error text.
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + exception.getMessage());
                        showException(exception);
                    }
                }
            });
        } else if (getRenderType() == 2) {
            // Unlike the template path, no width is passed here; the request carries only the slot
            // id and a count of one.
            KsScene.Builder builder = new KsScene.Builder(KsUtils.getLongValue(adnServerConfig.getAdnSlotId()))
                    .adNum(1);
            KsAdSDK.getLoadManager().loadNativeAd(builder.build(), new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    showLog(TAG, "onError code:" + code + " msg:" + msg);
                    callLoadFail(code + "", msg);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> adList) {
                    try {
                        showLog(TAG, "onFeedAdLoad");
                        List nativeAdBeanList = new ArrayList<>();
                        for (KsNativeAd ksNativeAd : adList) {
                            KsFeedNativeAd ksFeedNativeAd = (KsFeedNativeAd) createFeedAd(KsFeedNativeAd.class);
                            ksFeedNativeAd.init(ksNativeAd);
                            nativeAdBeanList.add(ksFeedNativeAd);
                        }
                        callLoadAdSucc(nativeAdBeanList);
                    } catch (Exception exception) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + exception.getMessage());
                        showException(exception);
                    }
                }
            });
        } else {
            // Render types other than 1 and 2 fail synchronously, without any request to the SDK.
            showLog(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
        }

    }

    /**
     * The adapter keeps no state of its own, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
