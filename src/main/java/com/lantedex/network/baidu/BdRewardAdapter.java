/*
 * Bridges a Baidu rewarded video ad into the UMT custom reward adapter callbacks. load builds a
 * RewardVideoAd whose listener turns each SDK event into a base-class call: data loaded, cached,
 * shown, clicked, rewarded, skipped, closed or failed. It then starts the request. isReady and
 * show act on the same rewardAd field, so they only do anything once load has run. When the server
 * config's bidding type is 1, the load and cache reports carry a price taken from the ad's ECPM
 * level.
 */
package com.lantedex.network.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

public class BdRewardAdapter extends UMTCustomRewardAdapter {
    public static final String TAG = "BdRewardAdapter";
    /**
     * Assigned by load and read by isReady, show and the listener callbacks; it stays null until
     * load runs.
     */
    private RewardVideoAd rewardAd;

    @Override
    public void destroy() {
        // Only logs; rewardAd is neither released nor cleared here.
        showLog(TAG, "destroy");
    }

    @Override
    public AdnReadyStatus isReady() {

        // A null ad means load has not run, so the result falls through to not ready; otherwise
        // the SDK's isReady is queried twice, once for the log and once for the answer.
        if (rewardAd != null) {
            showLog(TAG, "isReady:" + rewardAd.isReady());
            if (rewardAd.isReady()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }

        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig cusConfig) {
        // The listener reads the field rewardAd, which is only assigned once this constructor
        // returns, so the callbacks check it for null and fall back to the unpriced report.
        rewardAd = new RewardVideoAd(context, cusConfig.getAdnSlotId(), new RewardVideoAd.RewardVideoAdListener() {

            /**
             * 视频物料加载完成的回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                showLog(TAG, "onVideoDownloadSuccess");
                // Bidding type 1 attaches getIntegerPrice of the ECPM level to the cache success;
                // any other type, or a null ad, reports success with no price.
                if (cusConfig.getBiddingType() == 1 && rewardAd != null) {
                    callAdCacheSucc(getIntegerPrice(rewardAd.getECPMLevel()));
                } else {
                    callAdCacheSucc();
                }
            }

            /**
             * 视频素材加载失败的回调，表示缓存失败
             */
            @Override
            public void onVideoDownloadFailed() {
                showLoge(TAG, "onVideoDownloadFailed");
                callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
            }


            /**
             * 视频播放到最后时，触发此方法
             */
            @Override
            public void playCompletion() {
                showLog(TAG, "playCompletion");
                callVideoComplete();
            }

            /**
             * 用户点击了广告
             */
            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick");
                callAdClick();
            }

            /**
             * 广告曝光时调用
             */
            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                callAdShow();
                // Exposure is reported both as the ad show and as the start of video playback.
                callVideoStart();
            }

            /**
             * 奖励发放有效时调用
             */
            @Override
            public void onRewardVerify(boolean arg0) {
                showLog(TAG, "onRewardVerify");
                // Only a verify callback with arg0 set counts as a granted reward.
                if (arg0) {
                    callRewardVerify();
                }
            }

            /**
             * 视频跳过时触发此方法
             */
            @Override
            public void onAdSkip(float percentage) {
                showLog(TAG, "onAdSkip");
                // The skip percentage is only received, not forwarded.
                callVideoSkip();
            }

            /**
             * 广告关闭时调用此方法
             */
            @Override
            public void onAdClose(float percentage) {
                showLog(TAG, "onAdClose " + percentage);
                callAdDismiss();
            }

            /**
             * 广告加载失败时调用
             */
            @Override
            public void onAdFailed(String reason) {
                showLoge(TAG, "onAdFailed:" + reason);
                // The fixed ADN_LOAD_FAIL code is sent with the SDK's own reason text, unlike the
                // cache failure above, which uses the constant's message.
                callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), reason);
            }

            /**
             * 广告请求完成时调用
             */
            @Override
            public void onAdLoaded() {
                showLog(TAG, "onAdLoaded");
                if (cusConfig.getBiddingType() == 1 && rewardAd != null) {
                    callAdDataLoadSucc(getIntegerPrice(rewardAd.getECPMLevel()));
                } else {
                    callAdDataLoadSucc();
                }
            }
        });

        // 加载广告
        rewardAd.load();
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Without a loaded ad or an activity, nothing is shown and no error is reported.
        if (rewardAd != null && activity != null) {
            rewardAd.show(activity);
        }
    }

}
