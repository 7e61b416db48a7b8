/*
 * Runs one rewarded-ad request from load to show. loadRewardAd starts the inherited loadAd. Each
 * outcome (cache success, no-ad error or timeout) first records the result through loadSuccess or
 * loadFail, then notifies a RewardEventDispatcher built around the developer's listener. show
 * later casts the bridge stored by loadSuccess to UMTCustomRewardAdapter. It passes that adapter a
 * RewardEventListener that forwards each playback event, tagged with the same request bean, to the
 * dispatcher, so show relies on an earlier load having stored an adapter.
 */
package com.lantedex.reward.api;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.common.RewardAdapter;
import com.lantedex.reward.common.RewardEventDispatcher;
import com.lantedex.reward.common.RewardEventListener;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class RewardManager extends RewardAdapter {
    public static final String TAG = "RewardManager";
    /**
     * Created fresh on each loadRewardAd; its mute state decides which later events reach the
     * developer.
     */
    public RewardEventDispatcher callBack;

    @Override
    public void loadRewardAd(Context context, UMTAdConfig adConfig, AdRequestBean ad, UMTRewardAdListener umtRewardAdListener) {
        // Stored in the inherited field before loading, so loadFail can read
        // ad.trackInfo.adnErrorList from it.
        this.ad = ad;
        callBack = new RewardEventDispatcher(umtRewardAdListener, this);
        loadAd(context, adConfig, new AdLoadCallback() {
            @Override
            public void onAdCacheSuccess(IAdnBridge requestAdapter) {
                // loadSuccess runs first so successAdapter is set before the developer's
                // onAdLoaded can lead to a show call.
                loadSuccess(requestAdapter);
                callBack.onAdLoaded(ad, requestAdapter);
            }

            @Override
            public void onNoAdError(IAdnBridge adnBridge, AdError2 adError) {
                LogUtils2.logWarnTagged(TAG, "onNoAdError:" + adError.toString());
                // Copies the collected per-network error list onto adError before it is
                // dispatched.
                loadFail(adError);
                callBack.onError(ad, adError);
            }

            @Override
            public void onTimeout() {
                LogUtils2.logWarnTagged(TAG, "onTimeout:");
                ad.isTimeout = true;
                // Fall back to any adapter that already succeeded before the timeout
                IAdnBridge succInfo = getSuccInfo();
                if (succInfo != null) {
                    loadSuccess(succInfo);
                    callBack.onAdLoaded(ad, succInfo);
                } else {
                    // No adapter succeeded in time, so this reports a total timeout carrying the
                    // collected per-network errors. The dispatcher drops it if a load or error was
                    // already delivered.
                    callBack.onError(ad, new AdError2(ErrorConstant.TOTAL_TIME_OUT, ad.trackInfo.adnErrorList));
                }
            }
        });


    }


    public void show(final Activity activity) {
        LogUtils2.logError("start show!");

        // Guards against repeated show calls. The flag is set before the null-activity check, so a
        // call with a null activity still uses up the single show.
        if (executeShowMethod) {
            return;
        }
        executeShowMethod = true;
        ReportTracker.trackReport(ReportBuilder.newPlayEndReport(ad,successAdapter.adnConfig));

        if (activity == null) {
            return;
        }
        // Ready means any status other than ADN_NOT_READY. The second report is sent only when
        // that holds and the activity is not destroyed, but the show goes ahead either way.
        boolean isAdsReady = successAdapter.isReady() != AdnReadyStatus.ADN_NOT_READY;
        boolean isActivityValid = !activity.isDestroyed();
        if (isAdsReady && isActivityValid) {
            ReportTracker.trackReport(ReportBuilder.newClickReport(ad,successAdapter.adnConfig));
        }


        RewardEventListener listener = new RewardEventListener() {
            @Override
            public void onAdDismiss(IAdnBridge adnBridge) {
                callBack.onAdDismiss(ad, adnBridge);
            }

            @Override
            public void onAdShow(IAdnBridge adnBridge) {
                callBack.onAdShow(ad, adnBridge);
            }

            @Override
            public void onRewardVerify(IAdnBridge adnBridge) {
                callBack.onRewardVerify(ad, adnBridge);
            }

            @Override
            public void onVideoSkip(IAdnBridge adnBridge) {
                callBack.onVideoSkip(ad, adnBridge);
            }

            @Override
            public void onVideoPlayStart(IAdnBridge adnBridge) {
                callBack.onVideoPlayStart(ad, adnBridge);
            }

            @Override
            public void onVideoPlayError(IAdnBridge adnBridge, AdError2 error) {
                // Replaces the network's code and message with VIDEO_ERROR while keeping its
                // subCode and reason.
                callBack.onVideoPlayError(ad, adnBridge, new AdError2(ErrorConstant.VIDEO_ERROR.getCodeString(), ErrorConstant.VIDEO_ERROR.getMsg(), error.subCode, error.reason));
            }

            @Override
            public void onVideoPlayComplete(IAdnBridge adnBridge) {
                callBack.onVideoPlayComplete(ad, adnBridge);
            }

            @Override
            public void onAdClick(IAdnBridge adnBridge) {
                callBack.onAdClick(ad, adnBridge);
            }
        };
        ((UMTCustomRewardAdapter) successAdapter).internalShow(activity, listener);


    }
}
