/*
 * Decides where the app goes after launch. It either waits half a second and moves on, or loads a
 * splash ad with a five-second fallback timer, and it shows a consent popup whenever the agreement
 * is still pending. Every exit goes through gotoHomePage, which does nothing while agreement is
 * needed. Otherwise it finishes for hot starts, or starts the guide or chat screen and forwards
 * the launch extras and deep link. The paused and adDismissed flags line up ad dismissal with the
 * lifecycle, and one main-thread handler carries both the delayed runnables and the skip message,
 * all cleared in onDestroy.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdProviderRecorder;
import com.bytedance.sdk.commonsdk.biz.proguard.ad.SplashAdHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.SchemeHelper;
import com.hpplay.advertisement.AdDataReport;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AgreementData;
import com.hpplay.common.AppConfig;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.MobPushHelper;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.view.popupwindow.TipsPopupWindow;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.lantedex.api.bean.UMTAdnInfo;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;

import io.github.belvirel.rxhttp.RxHttpHeaderManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Preference key counting how many launches have shown the guide; shouldShowGuide compares it
     * against max_skip_count.
     */
    private static final String GUIDE_SKIP_COUNT = "guide_skip_count";
    private static final String GUIDE_VERSION_CODE = "guide_version_code";

    private FrameLayout splashContainer;
    /**
     * Set in onPause and onStop and cleared at the end of onResume, so navigation after ad
     * dismissal can wait until the screen is visible again.
     */
    private boolean paused;
    private boolean adDismissed = false;
    /**
     * What code of the timeout message from loadSplashAd; it is removed when an ad loads, when the
     * agreement popup opens and when navigation starts.
     */
    private final int skipMessageWhat = 1;
    /**
     * Runs on the main looper, so posted runnables and the skip message touch views on the UI
     * thread.
     */
    private final SplashHandler handler = new SplashHandler(this);
    private LinearLayout halfSizeLayout;
    private FrameLayout halfSizeContainer;
    /**
     * Read from the launch intent; when true, no page view is reported and gotoHomePage only
     * finishes this screen.
     */
    private boolean hotStart = false;
    private long startTime = 0;
    private TipsPopupWindow tipsWindow;

    /**
     * Back is ignored so the user cannot leave the splash before navigation has been decided.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        AppConfig.cancelDelayUploadLog();
        // A launcher MAIN intent arriving when this is not the task root means the app's task
        // already exists; the intent goes to the push helper and the activity finishes before any
        // layout is set.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                MobPushHelper.Companion.getInstance().parsePushIntent("splash#onCreate", intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);

        com.hpplay.common.util.StatusBarUtil.setFullScreen(this);
        StatusBarUtil.setStatusTextColor(true, this);
        halfSizeLayout = findViewById(R.id.splash_half_size_layout);
        halfSizeContainer = findViewById(R.id.splash_container_half_size);
        SchemeHelper.handleScheme(this);
        // Defaults to 0. Only a value of 1, together with third_ad being true (its default), loads
        // an ad; for example, switch 2 or third_ad false both take the 500 ms path below.
        int needShowSplashAdSwitch = Preference.getInstance().get("key_app_start_ad_switch", 0);
        LePlayLog.online(TAG, "adSwitch:" + needShowSplashAdSwitch);
        hotStart = getIntent().getBooleanExtra("hotStart", false);
        if (!hotStart) {
            DataReportBaseHelper.Companion.getInstance().pageViewEvent("init_page");
        }
        //needShowSplashAdSwitch=0时正常切状态，不展示开屏
        if (!SpUtils.getBoolean("third_ad", true) || needShowSplashAdSwitch != 1) {
            // gotoHomePage returns early while agreement is pending, so in that case the popup's
            // accept callback drives navigation instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoHomePage();
                }
            }, 500);
            return;
        }
        loadSplashAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all handler work stops the pending skip message or delayed runnables from
        // calling gotoHomePage after destruction.
        SplashAdHelper.getInstance().destroy();
        LePlayLog.online(TAG, "onDestroy:splash page show time :" + (System.currentTimeMillis() - startTime));
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        LePlayLog.online(TAG, "onPause:splash page show time:" + (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onResume() {
        // Covers an ad dismissed while paused: onAdDismiss deferred navigation, and it happens
        // here on return. paused is cleared afterwards.
        if (paused && adDismissed) {
            gotoHomePage();
        }
        paused = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for focus so the popup attaches to a window that is ready; showAgreementDialog
        // builds the popup only once because it checks tipsWindow for null.
        if(!hasFocus) return;
        if (needsAgreement()){
            showAgreementDialog();
        }
    }

    /**
     * True on first use (isFirstUse defaults to true until accepted) or when AgreementData reports
     * an upgrade.
     */
    private boolean needsAgreement() {
        if (SpUtils.getBoolean("isFirstUse", true)) {
            LePlayLog.online(TAG, "is first use");
            return true;
        }
        return AgreementData.getThis().isUpgrade();
    }


    private final UMTSplashAdListener adListener = new UMTSplashAdListener() {
        @Override
        public void onAdLoaded(UMTSplashAd umtSplashAd) {
            // An ad arrived, so the five-second fallback is cancelled and cannot cut the ad short.
            handler.removeMessages(skipMessageWhat);
            AdDataReport.INSTANCE.loadAdAfter(1, null, null);
            showSplashAd(umtSplashAd);
            // The ad is shown before these checks; only the name logging and recording is skipped
            // when the ad, its info or its name is null.
            if (umtSplashAd != null) {
                UMTAdnInfo adnInfo = umtSplashAd.getAdnInfo();
                if (adnInfo != null) {
                    String adnName = adnInfo.getAdnName();
                    LePlayLog.i(TAG, "onAdLoaded:" + adnName);
                    if (adnName != null) {
                        AdProviderRecorder.record(adnName);
                    }
                }
            }
        }

        @Override
        public void onAdDismiss(UMTSplashAd umtSplashAd) {
            LePlayLog.i(TAG, "onAdDismiss ");
            adDismissed = true;
            // While paused, navigation waits for onResume, which checks adDismissed.
            if (!paused) {
                gotoHomePage();
            }
        }

        @Override
        public void onAdClick(UMTSplashAd umtSplashAd) {
            LePlayLog.i(TAG, "onAdClicked");
            AdDataReport.INSTANCE.clickAd();
        }

        @Override
        public void onAdShow(UMTSplashAd umtSplashAd) {
            LePlayLog.i(TAG, "onAdShowed");

        }

        @Override
        public void onError(UMTErrorInfo umtErrorInfo) {
            // A load failure is reported with status 0 and the error code and message, then the
            // app moves on without an ad.
            AdDataReport.INSTANCE.loadAdAfter(0, umtErrorInfo.getCode(), umtErrorInfo.getMsg());
            LePlayLog.i(TAG, "onError" + umtErrorInfo);
            gotoHomePage();
        }

        @Override
        public void onShowError(UMTErrorInfo umtErrorInfo) {
            AdDataReport.INSTANCE.showAdError(umtErrorInfo.getCode(), umtErrorInfo.getMsg());
            LePlayLog.i(TAG, "showError:" + umtErrorInfo);
            gotoHomePage();
        }
    };

    /**
     * Copies the launching intent's data URI onto the target intent, only when one is present.
     */
    private void passDeeplink(Intent intent) {
        Uri data = getIntent().getData();
        if (data != null) {
            LePlayLog.i(TAG, "pass through deeplink to " + intent.getComponent());
            intent.setData(data);
        }
    }

    private void gotoHomePage() {
        LePlayLog.online(TAG, "gotoHomePage+++++++++++");
        // Blocked until acceptance; onAgreementAccepted schedules this method again.
        if (needsAgreement()) {
            LePlayLog.online(TAG, "showAgreementWindow+++++");
            return;
        }
        // Clearing the timeout here stops a later skip message from navigating a second time.
        handler.removeMessages(skipMessageWhat);
        if (hotStart) {
            finish();
            return;
        }
        // Guide shows while count < max. Example with max 2: launch one has count 0, so it shows
        // and count becomes 1; launch two has 1, so it shows and count becomes 2; launch three has
        // 2 < 2 false, so the chat screen opens. With max left at 0 the guide never shows.
        boolean shouldShowGuide = shouldShowGuide();
        if (shouldShowGuide) {
            // Each showing counts, so the guide stops once max_skip_count starts have shown it.
            SpUtils.putInt(GUIDE_SKIP_COUNT, SpUtils.getInt(GUIDE_SKIP_COUNT, 0) + 1);
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            // Carries the launch extras over to the next screen.
            intent.putExtras(getIntent());
            passDeeplink(intent);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, ChatUiActivity.class);
            intent.putExtras(getIntent());
            passDeeplink(intent);
            startActivity(intent);
        }
        // Both branches finish, so the splash does not stay in the back stack.
        finish();
    }

    private boolean shouldShowGuide() {
        try {
            int skipCount = SpUtils.getInt(GUIDE_SKIP_COUNT, 0);
            int maxSkipCount = SpUtils.getInt("max_skip_count", 0);
            LePlayLog.i(TAG, "skipCount:" + skipCount + " maxSkipCount:" + maxSkipCount);
            return skipCount < maxSkipCount;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return true;
    }

    private void showSplashAd(UMTSplashAd umtSplashAd) {
        AdDataReport.INSTANCE.showAd();
        // The ad goes into the half-size container, and the full-size container is hidden.
        halfSizeLayout.setVisibility(View.VISIBLE);
        SplashAdHelper.getInstance().showAd(halfSizeContainer, umtSplashAd);

        splashContainer.setVisibility(View.GONE);
    }

    private void showAgreementDialog() {
        handler.removeMessages(skipMessageWhat);
        if (tipsWindow == null) {
            // The accept button's callback is onAgreementAccepted.
            tipsWindow = new TipsPopupWindow(this,
                    R.layout.tips_window_3, getString(R.string.warm_prompt), getString(R.string.use_before_tip),
                    getString(R.string.un_agree_and_exit), getString(R.string.agree_and_continue),
                    () -> onAgreementAccepted());
            if(!isFinishing())
                tipsWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void onAgreementAccepted() {
        SpUtils.putBoolean("isFirstUse", false);
        AppConfig.init();
        // The ad SDK starts on a background thread named splash-ad-init; navigation does not wait
        // for it.
        new Thread(() -> initAdSdk(), "splash-ad-init").start();
        AgreementData.getThis().mark();

        // When the startFrom extra equals NFCMirrorActivity, the caller gets RESULT_OK and this
        // screen closes instead of navigating.
        if ("NFCMirrorActivity".equals(getIntent().getStringExtra("startFrom"))) {
            setResult(RESULT_OK);
            finish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoHomePage();
                }
            }, 500);
        }
    }

    private static void initAdSdk() {
        SplashAdHelper.getInstance().init();
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep the activity
     * alive; messages arriving after it is collected are dropped.
     */
    private static class SplashHandler extends Handler {

        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity == null) return;

            // Only the skip message is handled; any other what value is ignored.
            if (msg.what == activity.skipMessageWhat) {
                activity.gotoHomePage();
            }
        }
    }

    private void loadSplashAd() {
        LePlayLog.i(TAG, "loadSplashAd+++++++++++");
        // Fallback: if no ad callback clears this within 5000 ms, the handler navigates anyway.
        handler.sendEmptyMessageDelayed(skipMessageWhat, 5000);
        // The HTTP header manager gets the session uid and stored token, defaulting to an empty
        // string, before the rights check runs.
        RxHttpHeaderManager.Companion.getInstance().setUid(AppSession.getInstance().getUid());
        RxHttpHeaderManager.Companion.getInstance().setToken(SpUtils.getString("token", ""));
        MemberRightController.Companion.getMInstance().getMMemberRightsModel().checkSplashFreeAdRights(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                LePlayLog.i(TAG, "loadSplashAd check rights:" + success);
                // A false result loads the ad and reports load source "2"; a true result skips the
                // ad and navigates after 500 ms.
                if (!success) {
                    AdDataReport.INSTANCE.loadAdBefore("2");
                    SplashAdHelper.getInstance().preLoad(SplashActivity.this, adListener);
                    SplashAdHelper.getInstance().loadAd();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoHomePage();
                        }
                    }, 500);
                }
                // Java implementation of a Kotlin Function1 returning Unit, so it returns null.
                return null;
            }
        });

    }
}
