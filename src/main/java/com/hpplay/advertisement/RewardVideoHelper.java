/*
 * Wraps a rewarded-video ad behind a lazily created singleton: it loads an ad for the reward slot
 * in Config, shows it, and reports each listener event to AdDataReport. showAd displays nothing
 * until a load has succeeded (isLoaded), and each show immediately starts loading the next ad,
 * which clears the reward and playback flags. The listener sets hasReward when the ad platform
 * verifies the reward. On dismiss, every registered RewardVideoCallBack receives 1 if hasReward is
 * set and 0 otherwise. pauseMirror and resumeMirror pause and resume mirror audio and switch the
 * Lelink expansion screen on and off around the ad.
 */
package com.hpplay.advertisement;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkInitializer;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.AdEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.hpplay.view.utils.AnimationUtil;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import me.jessyan.autosize.AutoSizeConfig;

public class RewardVideoHelper {
    private static final String TAG = "RewardVideoHelper";
    /**
     * Replaced on every loadAd call, and the listener built there writes to this helper's shared
     * flags.
     */
    private UMNRewardAd rewardAd;
    private static RewardVideoHelper instance;
    //播放完回调的接口
    public static interface RewardVideoCallBack {
        //rewardType 1代表奖励完成 0代表奖励中断
        void getReward(int rewardType);

    }

    /**
     * True from onVideoPlayStart until the video completes, is skipped or fails; loadAd also
     * clears it.
     */
    public volatile boolean isPlayingAd = false;
    /**
     * Set only in onAdLoadSuccess and cleared at the start of every loadAd; showAd checks it
     * before showing.
     */
    private volatile boolean isLoaded = false;
    public volatile boolean isResumeMirror = false;
    /**
     * Set by onRewardVerify or freeAd, cleared by resetReward; its value at dismiss decides
     * whether callbacks get 1 or 0.
     */
    public volatile boolean hasReward = false;
    public volatile boolean isShowAdFromHomePage = true;
    public volatile boolean blockHideExpansionScreen = false;
    public volatile boolean overLimit = false;

    /**
     * Callers are added only if the list does not already contain them (equals), but are removed
     * by identity (==).
     */
    private final List<RewardVideoCallBack> mRewardVideoCallbackList = new ArrayList<>();

    /**
     * The null check and creation both run under the class lock, so concurrent first calls still
     * produce a single instance.
     */
    public static RewardVideoHelper getInstance() {
        synchronized (RewardVideoHelper.class) {
            if (instance == null) {
                instance = new RewardVideoHelper();
            }
        }
        return instance;
    }

    /**
     * Initializes the ad SDK if it is not yet initialized, and tells AutoSize not to adapt the
     * ad's portrait stub activity so that activity keeps its own sizing.
     */
    private RewardVideoHelper() {
        if (!AdSdkInitializer.initialized) {
            LePlayLog.online(TAG, "ttad not init+++++");
            AdSdkInitializer.init(Utils.getContext());
        }
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity.class);

    }

    public void loadAd(Activity activity) {
        LePlayLog.i(TAG, "start load ad");
        // Clears any reward earned from the previous ad before the new one loads.
        resetReward();
        isPlayingAd = false;
        isLoaded = false;
        AdDataReport.INSTANCE.loadAdBefore("1");
        UMNRewardParams params = new UMNRewardParams.Builder()
                .setSlotId(Config.rewardId)
                .build();
        rewardAd = new UMNRewardAd(activity, params, new UMNRewardListener() {
            @Override
            public void onAdClicked() {
                LePlayLog.i(TAG, "onAdClicked");
                AdDataReport.INSTANCE.clickAd();
            }

            @Override
            public void onAdDismiss() {
                LePlayLog.i(TAG, "onAdDismiss");
                LeboEvent.getDefault().post(new AdEvent(2));
                // With hasReward true callbacks get 1 (reward complete), otherwise 0
                // (interrupted).
                if (mRewardVideoCallbackList.size() > 0) {
                    if (hasReward) {
                        onRewardBack(1);
                    } else {
                        onRewardBack(0);
                    }
                }
            }

            @Override
            public void onAdShow() {
                LePlayLog.i(TAG, "onAdShow");
                AdDataReport.INSTANCE.showAd();
                LeboEvent.getDefault().post(new AdEvent(1));
            }

            @Override
            public void onVideoPlayStart() {
                LePlayLog.i(TAG, "onVideoPlayStart:视频开始播放");
                isPlayingAd = true;
            }

            @Override
            public void onVideoPlayComplete() {
                LePlayLog.i(TAG, "onVideoPlayComplete:视频播放完成");

                AdDataReport.INSTANCE.adPlayComplete();
                isPlayingAd = false;
            }

            @Override
            public void onRewardVerify() {
                LePlayLog.i(TAG, "onRewardVerify:激励任务已完成");
                hasReward = true;
                AdDataReport.INSTANCE.getReward();
            }

            @Override
            public void onVideoSkip() {
                LePlayLog.i(TAG, "onVideoSkip:跳过视频");

                AdDataReport.INSTANCE.skippedAd();
                isPlayingAd = false;
            }

            @Override
            public void onVideoPlayError(UMNError error) {
                LePlayLog.online(TAG, "onVideoPlayError：" + error.toString());
                AdDataReport.INSTANCE.showAdError(error.code, error.msg);
                isPlayingAd = false;
            }

            @Override
            public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                // Load results go to the report as 1 with no error on success, or 0 with the error
                // code and message from onError.
                AdDataReport.INSTANCE.loadAdAfter(1, null, null);
                // The serving platform name from extraMap is recorded as the ad type only when
                // present.
                String platforName = umnAdInfo.extraMap.get("platform_name");
                if (platforName != null) {
                    AdDataReportExtKt.setAd_type_csj(platforName);
                }
                LePlayLog.i(TAG, "onAdLoadSuccess  ecpm:" + rewardAd.getEcpmInfo().getEcpm() + " platform:" + platforName);

                isLoaded = true;
            }

            // isLoaded stays false, so showAd does nothing until a later load succeeds.
            @Override
            public void onError(UMNError error) {
                LePlayLog.online(TAG, "onError:" + error.code + " " + error.msg);
                AdDataReport.INSTANCE.loadAdAfter(0, error.code, error.msg);
            }
        });
        rewardAd.loadAd();
    }


    /**
     * Grants the reward without playing an ad: it shows a toast, sets hasReward and notifies
     * callbacks with 1.
     */
    private void freeAd(int reason) {
        LePlayLog.online(TAG, "freeAd because 0 load ad error 1 play ad error:" + reason);
        ToastUtils.toastMessage("本次免广告");
        hasReward = true;
        onRewardBack(1);
    }

    public void showAd(Activity activity) {
        // Without a network connection, nothing is shown and no new load starts.
        if (!Utils.isNetworkAvailable(activity)) {
            ToastUtils.toastMessage(R.string.net_work_is_unvailable);
            return;
        }
        LePlayLog.i(TAG, "showAd:isLoaded " + isLoaded);
        // If no ad has loaded yet, the call silently does nothing and no load is triggered here.
        if (rewardAd != null && isLoaded) {
            rewardAd.show(activity);
            // Preloads the next ad right after showing. This replaces rewardAd and resets
            // hasReward, isPlayingAd and isLoaded, while the ad being shown keeps reporting
            // through its own listener into those same fields.
            loadAd(activity);
        }
    }


    public void setRewardVideoCallBack(RewardVideoCallBack rewardVideoCallBack) {
        if (!mRewardVideoCallbackList.contains(rewardVideoCallBack)) {
            mRewardVideoCallbackList.add(rewardVideoCallBack);
        }
    }

    public void removeVideoCallback(RewardVideoCallBack rewardVideoCallBack) {
        for (ListIterator<RewardVideoCallBack> iterator = mRewardVideoCallbackList.listIterator(); iterator.hasNext(); ) {
            RewardVideoCallBack inCallback = iterator.next();
            if (inCallback == rewardVideoCallBack) {
                iterator.remove();
                break;
            }
        }
    }

    private void onRewardBack(int rewardType) {
        // Iterates over a copy, so a callback can add or remove itself during notification without
        // a ConcurrentModificationException. An exception in one callback is logged and the
        // remaining callbacks still run.
        for (ListIterator<RewardVideoCallBack> iterator = new ArrayList<>(mRewardVideoCallbackList).listIterator(); iterator.hasNext(); ) {
            try {
                RewardVideoCallBack rewardVideoCallBack = iterator.next();
                rewardVideoCallBack.getReward(rewardType);
            } catch (Exception e) {
                LePlayLog.w(TAG, "onRewardBack异常");
            }
        }
    }

    /**
     * Marks mirroring as not resumed and pauses mirror audio. Unless blocked or already on the
     * expansion screen, it inflates the reward layout, installs it as expansion-screen content
     * with an alpha animation, and switches the expansion screen on.
     */
    public void pauseMirror(Activity activity, boolean isCurrentExpansionScreen) {
        LePlayLog.i(TAG, "pauseMirror,isExpansionScreen:" + isCurrentExpansionScreen);
        isResumeMirror = false;
        SDKManager.getInstance().pauseMirrorAudio();
        if (!blockHideExpansionScreen && !isCurrentExpansionScreen) {
            ViewGroup mContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.reward_external_screen_layout, null);
            LelinkSdkManager.getInstance().setExpansionScreenInfo(activity, mContainer);
            AnimationUtil.alphaAnimation(mContainer.findViewById(R.id.alpha_view));
            LelinkSdkManager.getInstance().switchExpansionScreen(true);
        }
    }

    /**
     * Reverses pauseMirror. It switches the expansion screen off only under the same condition
     * that switched it on.
     */
    public void resumeMirror(boolean isCurrentExpansionScreen) {
        LePlayLog.i(TAG, "resumeMirror,isExpansionScreen:" + isCurrentExpansionScreen + "," + blockHideExpansionScreen);
        isResumeMirror = true;
        SDKManager.getInstance().resumeMirrorAudio();
        if (!blockHideExpansionScreen && !isCurrentExpansionScreen) {
            LePlayLog.online(TAG, "current is in ExpansionScreen");
            LelinkSdkManager.getInstance().switchExpansionScreen(false);
        }
    }

    /**
     * Callers read the reward result here. It stays set until resetReward runs, and resetReward is
     * also called by every loadAd.
     */
    public boolean checkGetReward() {
        LePlayLog.online(TAG, "checkGetReward:" + hasReward);
        return hasReward;
    }

    public void resetReward() {
        hasReward = false;
        LePlayLog.online(TAG, "resetReward:" + hasReward);
    }

    public void setOverLimit(boolean overLimit) {
        LePlayLog.i(TAG, "setOverLimit:" + overLimit);
        this.overLimit = overLimit;
    }


}
