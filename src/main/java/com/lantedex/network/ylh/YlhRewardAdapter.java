/*
 * Wraps a network SDK's rewarded video ad behind the mediation adapter's load, show and isReady
 * calls. load creates the ad with a listener that maps SDK callbacks to the base class reports and
 * then starts the fetch; unlike the interstitial, it accepts any Context. Exposure reports both
 * the impression and the video start, and onReward reports reward verification. onADLoad is
 * reported as cache success, carrying the network's eCPM under bidding type 1. show sets the
 * shared status to 5, which makes later SDK errors count as video play errors rather than load
 * failures.
 */
package com.lantedex.network.ylh;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.Map;

public class YlhRewardAdapter extends UMTCustomRewardAdapter {

    public static final String TAG = YlhRewardAdapter.class.getSimpleName();

    private RewardVideoAD rewardAd;

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
    }

    /**
     * Ready only while an ad object exists and the SDK reports it valid.
     */
    @Override
    public AdnReadyStatus isReady() {
        if (rewardAd != null) {
            showLog(TAG, "isReady:" + rewardAd.isValid());
            if(rewardAd.isValid()){
                return AdnReadyStatus.ADN_READY;
            }
            return AdnReadyStatus.ADN_NOT_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig mediationAdSlot, final UMTAdnServerConfig customConfig) {
        // Mute is on for any mute status except 2. The flag is passed to the constructor below, so
        // it is set once per ad instance.
        boolean isMute = getMuteStatus() != 2;
        rewardAd = new RewardVideoAD(context, customConfig.getAdnSlotId(), new RewardVideoADListener() {

            @Override
            public void onADExpose() {
                showLog(TAG, "onADExpose");
                callAdShow();
                callVideoStart();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                showLog(TAG, "onReward");
                callRewardVerify();
            }

            @Override
            public void onADClick() {
                showLog(TAG, "onADClick");
                callAdClick();
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onADClick");
                callVideoComplete();
            }

            @Override
            public void onADClose() {
                showLog(TAG, "onADClose");
                callAdDismiss();
            }

            @Override
            public void onADShow() {
                showLog(TAG, "onADShow");
            }

            @Override
            public void onADLoad() {
                showLog(TAG, "onADLoad");
                // bidding type 1: report the price returned by the network
                if(customConfig.getBiddingType() == 1){
                    // The outer field is assigned before loadAD runs, so it holds this ad when the
                    // load callback arrives.
                    callAdCacheSucc(YlhRewardAdapter.this.rewardAd.getECPM());
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onVideoCached() {
                showLog(TAG, "onVideoCached");
            }

            @Override
            public void onError(AdError adError) {
                showLoge(TAG, "onError code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                // status 5 is set in show()
                if (status == 5) {
                    // For example, a fetch error while status is not yet 5 goes to callLoadFail,
                    // and the same error after show goes here.
                    callVideoPlayError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                } else {
                    callLoadFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }
            }
        },isMute);
        rewardAd.loadAD();
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Returns without showing, and without changing status, when nothing was loaded or no
        // activity is given.
        if(rewardAd == null || activity == null){
            return;
        }
        status = 5;
        rewardAd.showAD(activity);
    }
}
