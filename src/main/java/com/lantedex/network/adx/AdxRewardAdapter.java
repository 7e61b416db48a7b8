/*
 * Loads and shows rewarded video ads through the SDK's UMNRewardAd. load builds parameters from
 * the slot id only. It creates the ad with a listener that forwards load, show, click, dismiss,
 * video start, error, completion, skip and reward-verification events to the base adapter, then
 * starts loading. isReady and show act on the ad from the latest load, and destroy releases it.
 */
package com.lantedex.network.adx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import java.util.HashMap;

public class AdxRewardAdapter extends UMTCustomRewardAdapter {

    public static final String TAG = AdxRewardAdapter.class.getSimpleName();
    /**
     * 广告对象
     */
    private UMNRewardAd rewardAd;


    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }


    @Override
    public AdnReadyStatus isReady() {
        // Not ready before any load, or while the SDK reports the ad as invalid.
        if (rewardAd != null) {
            showLog(TAG, "isReady:" + rewardAd.isValid());
            if (rewardAd.isValid()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(final Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnServerConfig) {
        UMNRewardParams.Builder builder = new UMNRewardParams.Builder();
        UMNRewardParams parmas = builder
                .setSlotId(adnServerConfig.getAdnSlotId())
                .build();

        // The listener is given to the constructor, so it is in place before loadAd starts the
        // request.
        rewardAd = new UMNRewardAd(context, parmas, new UMNRewardListener() {
            @Override
            public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                showLog(TAG, "onAdLoadSuccess");
                HashMap<String, Object> map = new HashMap<>();
                map.put(AdxInitManager.ADX, umnAdInfo.extraMap);
                // Extra data is stored before callAdCacheSucc, so it is present when success is
                // reported.
                setAdnExtraData(map);

                // 1: 实时竞价
                if (adnServerConfig.getBiddingType() == 1) {
                    // Empty eCPM gives 0. For example "8.9" becomes 8.9, and the cast truncates it
                    // to 8. Non-numeric text makes parseDouble throw NumberFormatException.
                    double price = 0d;
                    if (!TextUtils.isEmpty(rewardAd.getEcpmInfo().getEcpm())) {
                        price = Double.parseDouble(rewardAd.getEcpmInfo().getEcpm());
                    }
                    showLog(TAG, "bidding price" + price);
                    callAdCacheSucc((long) price);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onError(UMNError umnError) {
                showLoge(TAG, "onError :" + umnError.toString());
                callLoadFail(umnError.getCode(), umnError.getDesc());
            }

            @Override
            public void onAdShow() {
                // The SDK's show callback is treated as the exposure and reported through
                // callAdShow.
                showLog(TAG, "onAdExposure");
                callAdShow();
            }


            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdDismiss() {
                showLog(TAG, "onAdDismiss");
                callAdDismiss();
            }

            @Override
            public void onVideoPlayStart() {
                showLog(TAG, "onVideoPlayStart");
                callVideoStart();
            }

            @Override
            public void onVideoPlayError(UMNError umnError) {
                showLoge(TAG, "onVideoPlayError:" + umnError.toString());
                // The error code is read from the public code field here, while load errors use
                // getCode().
                callVideoPlayError(umnError.code, umnError.getDesc());
            }

            @Override
            public void onVideoPlayComplete() {
                showLog(TAG, "onVideoPlayComplete");
                callVideoComplete();
            }

            @Override
            public void onVideoSkip() {
                showLog(TAG, "onVideoSkip");
                // A skip is reported separately and does not also trigger completion.
                callVideoSkip();
            }

            @Override
            public void onRewardVerify() {
                showLog(TAG, "onRewardVerify");
                // Reward verification is forwarded as its own event, apart from video completion.
                callRewardVerify();
            }
        });

        rewardAd.loadAd();

    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // A null activity, or no earlier load, makes show do nothing.
        if (rewardAd != null && activity != null) {
            rewardAd.show(activity);
        }
    }
}
