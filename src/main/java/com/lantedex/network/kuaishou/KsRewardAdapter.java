/*
 * Adapts the Kuaishou SDK's rewarded video ad to the UMT custom reward adapter contract. load
 * builds a scene from the numeric slot id and requests ads. Its listener keeps the first returned
 * ad in rewardAd and turns SDK results into load, data and cache callbacks, using the inherited
 * status to tell a failure before data arrives from one during caching. isReady and show both read
 * rewardAd, so show has an effect only after a load has delivered an ad. showRewardVideoAd
 * attaches a listener that maps playback, reward, click, skip and close events to the base class
 * callbacks before asking the SDK to display the ad.
 */
package com.lantedex.network.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.List;
import java.util.Map;

/**
 * 快手激励视频广告适配器
 *
 */
public class KsRewardAdapter extends UMTCustomRewardAdapter {

    public static final String TAG = "KsRewardAdapter";
    /**
     * Holds the ad from the latest load result; it is null until one arrives and is never reset to
     * null in this class, because destroy does nothing.
     */
    private KsRewardVideoAd rewardAd;

    @Override
    public void load(final Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customConfig) {

        //构建请求的广告场景
        KsScene.Builder mBuilder = new KsScene.Builder(KsUtils.getLongValue(customConfig.getAdnSlotId()));

        KsAdSDK.getLoadManager().loadRewardVideoAd(mBuilder.build(), new KsLoadManager.RewardVideoAdListener() {
            /**
             * error
             *
             * @param code
             * @param s
             */
            @Override
            public void onError(int code, String s) {
                showLoge(TAG, "onError code: " + code + "  msg:" + s);
                // status 1: 数据已返回，处于缓存阶段
                if (status == 1) {
                    // The same SDK error maps to two callbacks depending on timing: after data has
                    // arrived it is a cache failure, and before that it is a load failure.
                    callAdCacheFail(code + "", s);
                }else {
                    callLoadFail(code + "", s);
                }
            }

            /**
             * 视频加载成功后的返回
             */
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                showLog(TAG, "onRewardVideoResult");
                if (adList != null && !adList.isEmpty()) {
                    // Setting status before the success callbacks means any later onError is
                    // reported as a cache failure.
                    status = 1;
                    // Only the first ad of the list is kept and reported. A null or empty list counts
                    // as a load failure.
                    rewardAd = adList.get(0);
                    reportMaterial(KsUtils.createMaterialInfo(rewardAd));
                    // Bidding type 1 passes the ad's eCPM along with success; any other bidding
                    // type reports success without a price.
                    if (customConfig.getBiddingType() == 1) {
                        callAdDataLoadSucc(rewardAd.getECPM());
                    }else {
                        callAdDataLoadSucc();
                    }

                } else {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                }
            }

            /**
             * 广告加载成功后的返回
             */
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                showLog(TAG, "onRewardVideoAdLoad");
                if (adList != null && !adList.isEmpty()) {
                    // The ad from this callback overwrites the one kept in onRewardVideoResult;
                    // unlike that callback, this one does not set status or report material.
                    rewardAd = adList.get(0);
                    if (customConfig.getBiddingType() == 1) {
                        callAdCacheSucc(rewardAd.getECPM());
                    }else {
                        callAdCacheSucc();
                    }

                } else {
                    // An empty list at this stage goes through the cache-failure callback with the
                    // ADN_LOAD_CACHE_FAIL constant, not through callLoadFail.
                    callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
                }
            }

        });
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad is held and the SDK reports it enabled; having no ad and having a
        // disabled ad both give ADN_NOT_READY.
        if (rewardAd != null) {
            showLog(TAG, "isReady:" + rewardAd.isAdEnable());
            if (rewardAd.isAdEnable()) {
                return AdnReadyStatus.ADN_READY;
            }else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(final Activity activity) {
        showLog(TAG,"show");
        // mute status 2 means sound off
        boolean isMute = getMuteStatus() != 2;
        // With a null activity or no loaded ad, show does nothing and makes no failure callback.
        if (rewardAd != null && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(isMute).build();

            showRewardVideoAd(activity, rewardAd, videoPlayConfig);
        }
    }

    /**
     * 展示广告
     *
     * @param context
     * @param ad
     * @param config
     */
    private void showRewardVideoAd(Activity context, KsRewardVideoAd ad, KsVideoPlayConfig config) {
        // Enablement is checked again at show time; a disabled ad returns silently without any
        // show-error callback.
        if (ad == null || !ad.isAdEnable()) {
            return;
        }
        //设置激励回调监听
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            /**
             * 视频播放开始
             */
            @Override
            public void onVideoPlayStart() {
                showLog(TAG, "onVideoPlayStart");
                // Play start counts as both the impression and the video start, in that order.
                callAdShow();
                callVideoStart();
            }

            /**
             * 视频播放结束
             */
            @Override
            public void onVideoPlayEnd() {
                showLog(TAG, "onVideoPlayEnd");
                callVideoComplete();
            }

            /**
             * 视频播放失败
             * @param i
             * @param i1
             */
            @Override
            public void onVideoPlayError(int i, int i1) {
                showLoge(TAG, "onVideoPlayError code" + i + "   extra:" + i1);
                // Only the SDK's first code is forwarded; the second value is only logged, and the
                // message is the fixed VIDEO_ERROR text.
                callVideoPlayError(i + "", ErrorConstant.VIDEO_ERROR.getMsg());
            }

            /**
             * 激励验证
             *
             * @param bundle
             */
            @Override
            public void onRewardVerify(Map<String, Object> bundle) {
                showLog(TAG, "onRewardVerify");
                // Both reward-verify overloads fire the same callback, and the map's contents are
                // ignored.
                callRewardVerify();
            }

            /**
             * 激励验证
             */
            @Override
            public void onRewardVerify() {
                showLog(TAG, "onRewardVerify");
                callRewardVerify();
            }

            /**
             * 视频跳过
             *
             * @param i
             */
            @Override
            public void onVideoSkipToEnd(long i) {
                showLog(TAG, "onVideoSkipToEnd");
                callVideoSkip();
            }

            /**
             * 点击
             */
            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            /**
             * 额外奖励验证
             * @param type
             */
            @Override
            public void onExtraRewardVerify(int type) {
                // Extra and step reward events are only logged and never reach the base class
                // callbacks.
                showLog(TAG, "onExtraRewardVerify");
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {
                showLog(TAG, "onRewardStepVerify");
            }

            /**
             * 广告关闭
             */
            @Override
            public void onPageDismiss() {
                showLog(TAG, "onPageDismiss");
                callAdDismiss();
            }
        });
        // Display is requested only after the listener above is attached to this ad.
        ad.showRewardVideoAd(context, config);
    }

    /**
     * Releases nothing, so rewardAd keeps its reference after destroy.
     */
    @Override
    public void destroy() {

    }
}
