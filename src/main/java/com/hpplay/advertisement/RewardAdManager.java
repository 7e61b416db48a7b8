/*
 * Singleton that loads and shows rewarded video ads through the UMTSDK loader, keeps playback and
 * reward flags, and reports state changes to registered listeners; it also pauses and resumes
 * screen mirroring around an ad. loadAd resets the flags and starts an asynchronous request whose
 * callback object writes the shared fields (rewardAd, activityRef, adLoaded, playing, rewarded,
 * adAvailable) and fans results out through notifyListeners. showAd checks network and
 * availability, shows a loaded and valid ad, and then starts another load. releaseAdForActivity
 * frees the ad only for the activity recorded when that ad loaded.
 */
package com.hpplay.advertisement;

import android.animation.ObjectAnimator;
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
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTAdnInfo;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.common.interfaces.AdnAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import me.jessyan.autosize.AutoSizeConfig;

public class RewardAdManager {
    private static final String TAG = "RewardVideoHelper";

    /**
     * 回调给监听器的激励视频状态值
     */
    public static final int STATE_LOAD_FAILED = 0, STATE_PLAY_FAILED = 1, STATE_DISMISSED = 2, STATE_NOT_LOADED = 3;
    private static RewardAdManager instance;
    private UMTRewardAd rewardAd;
    private ObjectAnimator alphaAnimator;
    /**
     * Starts as an empty reference rather than null, so get() can be called at any time; destroyAd
     * returns it to this state.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Set true on video start and cleared by completion, skip, onError and every loadAd call.
     */
    public volatile boolean playing = false;
    /**
     * True only between a successful onAdLoaded for a living activity and the next loadAd or
     * destroyAd.
     */
    private volatile boolean adLoaded = false;
    private volatile boolean mirrorAudioPaused = false;
    /**
     * Set by onRewardVerify and cleared by resetReward, which every loadAd calls first.
     */
    public volatile boolean rewarded = false;
    public volatile boolean enabled = true;
    /**
     * Read by pauseMirror and resumeMirror but not assigned inside this class.
     */
    public volatile boolean inExpansionScreen = false;
    public volatile boolean overLimit = false;
    /**
     * Cleared by onError for one specific error code and set back to true only by loadAd; while
     * false, showAd reports STATE_NOT_LOADED and returns without loading.
     */
    private boolean adAvailable = true;
    private final List<RewardAdListener> listeners = new ArrayList<>();

    public interface RewardAdListener {
        /**
         * 激励视频状态变化
         *
         * @param state 参考RewardAdManager.STATE_LOAD_FAILED等四个常量
         */
        void onAdStateChanged(int state);
    }

    /**
     * Runs once under the getInstance lock: initializes the ad SDK if needed and removes the SDK's
     * portrait stub activity from AutoSize screen adaptation.
     */
    private RewardAdManager() {
        //广告sdk参数设置
        if (!AdSdkInitializer.initialized) {
            LePlayLog.online(TAG, "ttad not init+++++");
            AdSdkInitializer.init(Utils.getContext());
        }
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity.class);
    }

    /**
     * 不用时调用可释放资源
     */
    private void destroyAd() {
        // Fields are cleared before destroy is called, so even when destroy throws the manager is
        // left empty; the Throwable is only logged.
        AdnAdapter lastRewardAd = rewardAd;
        rewardAd = null;
        activityRef.clear();
        activityRef = new WeakReference<>(null);
        adLoaded = false;
        if (lastRewardAd != null) {
            try {
                lastRewardAd.destroy();
            } catch (Throwable throwable) {
                LePlayLog.w(TAG, throwable);
            }
        }
    }

    /**
     * @param reason 0 load ad error 1 play ad error
     */
    private void freeAd(int reason) {
        LePlayLog.online(TAG, "freeAd because 0 load ad error 1 play ad error:" + reason);
        ToastUtils.toastMessage("");
        rewarded = true;
        notifyListeners(STATE_PLAY_FAILED);
    }

    /**
     * The lock is taken on every call, so concurrent first callers still create only one instance.
     */
    public static RewardAdManager getInstance() {
        synchronized (RewardAdManager.class) {
            if (instance == null) {
                instance = new RewardAdManager();
            }
        }
        return instance;
    }

    private void loadAdAndShow(Activity activity) {
        loadAd(activity, true);
    }

    private void notifyListeners(int state) {
        // A listener that throws is skipped so the remaining listeners are still notified.
        ListIterator<RewardAdListener> listIterator = listeners.listIterator();
        while (listIterator.hasNext()) {
            try {
                listIterator.next().onAdStateChanged(state);
            } catch (Exception ignored) {
            }
        }
    }

    private void cancelAlphaAnimation() {
        if (alphaAnimator == null) return;
        alphaAnimator.cancel();
        // Dropping the target releases the animated view once the animator is discarded.
        alphaAnimator.setTarget(null);
        alphaAnimator = null;
    }

    public boolean isRewarded() {
        LePlayLog.online(TAG, "checkGetReward:" + rewarded);
        return rewarded;
    }

    public boolean isExpansionScreen() {
        return mirrorAudioPaused;
    }

    /**
     * Reward and state flags are reset before the request, so a reward earned earlier is lost once
     * a new load starts; the config carries the reward slot id and a fetch timeout of 5000.
     */
    public void loadAd(Activity activity, final boolean showWhenLoaded) {
        LePlayLog.i(TAG, "start load ad");
        // The pending callback holds the activity only weakly, so a slow load does not keep a
        // finished activity alive.
        final WeakReference<Activity> activityWeakRef = new WeakReference<>(activity);
        resetReward();
        playing = false;
        adLoaded = false;
        adAvailable = true;
        com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportRequest("1");
        UMTAdConfig config = new UMTAdConfig.Builder().setSlotId(Config.rewardId).fetchAdTimeOut(5000).build();
        UMTSDK.createAdLoader().loadRewardAd(activity.getApplicationContext(), config, new UMTRewardAdListener() {
            @Override
            public void onAdLoaded(UMTRewardAd ad) {
                //广告加载成功回调
                Activity curActivity = activityWeakRef.get();
                // If the activity is no longer living when the ad arrives, the ad is destroyed and
                // nothing is stored, so adLoaded stays false.
                if (!Utils.isLiving(curActivity)) {
                    if (ad != null) {
                        ad.destroy();
                    }
                    return;
                }
                rewardAd = ad;
                activityRef = new WeakReference<>(curActivity);
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportLoad(1, null, null, "1");
                adLoaded = true;
                // The activity is re-checked before showing; showAd then starts another load with
                // showWhenLoaded false, so this automatic show does not repeat.
                if (showWhenLoaded) {
                    curActivity = activityWeakRef.get();
                    if (Utils.isLiving(curActivity)) {
                        showAd(curActivity);
                    }
                }
                if (ad != null) {
                    UMTAdnInfo adnInfo = ad.getAdnInfo();
                    if (adnInfo != null) {
                        String adnName = adnInfo.getAdnName();
                        LePlayLog.i(TAG, "onAdLoaded:" + adnName);
                        if (adnName != null) {
                            com.bytedance.sdk.commonsdk.biz.proguard.fd.RewardAdFillReporter.report(adnName);
                        }
                    }
                }
            }

            @Override
            public void onAdDismiss(UMTRewardAd ad) {
                //广告关闭回调
                LePlayLog.i(TAG, "onAdDismiss");
                LeboEvent.getDefault().post(new AdEvent(2));
                // Listeners are told STATE_PLAY_FAILED when a reward was verified before dismissal
                // and STATE_DISMISSED otherwise; with no listeners only the event is posted.
                if (listeners.size() > 0) {
                    if (rewarded) {
                        notifyListeners(STATE_PLAY_FAILED);
                    } else {
                        notifyListeners(STATE_DISMISSED);
                    }
                }
            }

            @Override
            public void onAdClick(UMTRewardAd ad) {//广告被点击回调
                LePlayLog.i(TAG, "onAdClicked");
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportClick("1");
            }

            @Override
            public void onVideoPlayStart() {
                //播放视频激励广告开始播放
                LePlayLog.i(TAG, "onVideoPlayStart:视频开始播放");
                playing = true;
            }

            @Override
            public void onVideoPlayComplete() {
                //激励广告播放结束时回调
                LePlayLog.i(TAG, "onVideoPlayComplete:视频播放完成");
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportPlayComplete("");
                playing = false;
            }


            @Override
            public void onRewardVerify() {
                //激励广告可获得奖励时回调
                LePlayLog.i(TAG, "onRewardVerify:激励任务已完成");
                // Read afterwards by isRewarded and by the dismissal callback to choose the state
                // sent to listeners.
                rewarded = true;
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportReward("1");
            }

            @Override
            public void onAdShow(UMTRewardAd umtRewardAd) {
                //广告展示回调
                LePlayLog.i(TAG, "");
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportShow("1");
                LeboEvent.getDefault().post(new AdEvent(1));
            }

            @Override
            public void onVideoPlayError(UMTErrorInfo umtErrorInfo) {//播放过程中视频错误
                LePlayLog.online(TAG, "onVideoPlayError:" + umtErrorInfo.toString());
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportPlayError(umtErrorInfo.getCode(), umtErrorInfo.getMsg(), "1");
            }

            @Override
            public void onError(UMTErrorInfo umtErrorInfo) {
                //广告错误返回加载失败
                LePlayLog.online(TAG, "onError\uff1a" + umtErrorInfo.toString());
                playing = false;
                // This one error code marks the slot unavailable until the next loadAd; every
                // error still notifies STATE_LOAD_FAILED.
                if ("".equals(umtErrorInfo.getCode())) {
                    adAvailable = false;
                }
                notifyListeners(STATE_LOAD_FAILED);
            }

            @Override
            public void onVideoSkip() {
                //用户点击skip跳过时回调
                LePlayLog.i(TAG, "");
                com.bytedance.sdk.commonsdk.biz.proguard.fd.a.RewardAdReporter.reportSkip("1");
                playing = false;
            }
        });
    }

    /**
     * Mirror audio is paused and any screen recording stopped in every non-null case; the
     * expansion-screen overlay with its alpha animation is set up only when neither the field nor
     * the argument marks expansion screen.
     */
    public void pauseMirror(Activity activity, boolean doExpansionScreen) {
        if (activity == null) {
            LePlayLog.i(TAG, "pauseMirror,activity is null");
            return;
        }
        LePlayLog.i(TAG, "pauseMirror,isExpansionScreen:" + doExpansionScreen);
        setMirrorAudioPaused(true);
        if (SDKManager.getInstance().isScreenRecording()) {
            SDKManager.getInstance().stopScreenRecord();
        }
        if (!inExpansionScreen && !doExpansionScreen) {
            // Any earlier animator is cancelled first so only one runs against the overlay.
            cancelAlphaAnimation();
            ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.reward_external_screen_layout, null);
            LelinkSdkManager.getInstance().setExpansionScreenInfo(activity, view);
            alphaAnimator = AnimationUtil.alphaAnimation(view.findViewById(R.id.alpha_view));
            LelinkSdkManager.getInstance().switchExpansionScreen(true);
        }
    }

    public void releaseAdForActivity(Activity activity) {
        // Identity check against the activity kept at load time; an ad loaded for a different
        // activity is left untouched.
        if (activityRef.get() != activity) {
            return;
        }
        destroyAd();
    }

    public void removeListener(RewardAdListener listener) {
        // Removes only the first entry identical to the argument; addListener already blocks
        // entries equal to one in the list.
        ListIterator<RewardAdListener> listIterator = listeners.listIterator();
        while (listIterator.hasNext()) {
            if (listIterator.next() == listener) {
                listIterator.remove();
                break;
            }
        }
    }

    public void resetReward() {
        rewarded = false;
        LePlayLog.online(TAG, "resetReward:" + rewarded);
    }

    public void resumeMirror(boolean doExpansionScreen) {
        // The animation is cancelled even when no mirroring is active, before the early return.
        cancelAlphaAnimation();
        if (!SDKManager.getInstance().isCastScreening(TAG)) {
            LePlayLog.i(TAG, "resumeMirror,is not mirror");
            return;
        }
        LePlayLog.i(TAG, "resumeMirror,isExpansionScreen:" + doExpansionScreen + "," + inExpansionScreen);
        // The expansion screen is switched off only when neither flag marks expansion screen and
        // pauseMirror had paused the audio; mirror audio is resumed in every mirroring case.
        if (!inExpansionScreen && !doExpansionScreen) {
            LePlayLog.online(TAG, "current is in ExpansionScreen");
            if (mirrorAudioPaused) {
                LelinkSdkManager.getInstance().switchExpansionScreen(false);
                mirrorAudioPaused = false;
            }
        }
        setMirrorAudioPaused(false);
    }

    public void setOverLimit(boolean overLimit) {
        LePlayLog.i(TAG, "setOverLimit:" + overLimit);
        this.overLimit = overLimit;
    }

    public void setMirrorAudioPaused(boolean paused) {
        // The flag and the SDK's mirror audio state are changed together so they stay in step.
        mirrorAudioPaused = paused;
        if (paused) {
            SDKManager.getInstance().pauseMirrorAudio();
        } else {
            SDKManager.getInstance().resumeMirrorAudio();
        }
    }

    public void addListener(RewardAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void showAd(Activity activity) {
        // Without network only a toast is shown; no listener is notified and no load starts.
        if (!Utils.isNetworkAvailable(activity)) {
            ToastUtils.toastMessage(R.string.net_work_is_unvailable);
            return;
        }
        if (!adAvailable) {
            notifyListeners(STATE_NOT_LOADED);
            return;
        }
        LePlayLog.i(TAG, "showAd:isLoaded " + adLoaded);
        // A loaded ad is shown and control falls through to loadAd, so each show starts a fresh
        // load; without a loaded ad only that load runs, with no automatic show.
        if (rewardAd != null && adLoaded) {
            AdnReadyStatus readyStatus = rewardAd.isValid();
            // A loaded ad that is no longer ready is replaced by a new load that shows itself on
            // arrival, and the trailing load is skipped.
            if (readyStatus == AdnReadyStatus.ADN_NOT_READY) {
                LePlayLog.online(TAG, "ADN_NOT_READY");
                loadAdAndShow(activity);
                return;
            }
            rewardAd.show(activity);
        }
        loadAd(activity,false);
    }
}
