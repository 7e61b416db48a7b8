/*
 * Shows the launch screen and decides where the app goes next: on first use it opens the guide
 * screen after one second, otherwise it puts an ad fragment in the container, requests the ad
 * configuration and may swap in the other fragment. The fragment reports back through onLoad and
 * onClick; onLoad starts a countdown whose end, or a tap on the countdown text, opens the home
 * page. Navigation is driven by messages to a handler that holds the activity weakly; onPause and
 * onDestroy drop pending messages and onResume schedules them again. The static isJump flag keeps
 * the countdown's end from navigating after a jump has already happened.
 */
package com.hpplay.advertisement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.advertisement.datasource.AdDataSource;
import com.hpplay.advertisement.datasource.beans.AdBean;
import com.hpplay.advertisement.listener.IAdListener;
import com.hpplay.advertisement.ui.fragment.InmobiFragment;
import com.hpplay.advertisement.ui.fragment.LeboFragment;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.PermissionCheckUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.datasource.AbstractDataSource;

import java.lang.ref.WeakReference;

/**
 * 开屏页面
 */
public class SplashActivity extends BaseActivity implements IAdListener {
    private static final String TAG = "SplashActivity";
    /**
     * Delay in milliseconds before onResume opens the guide screen, or the home page when no ad
     * countdown is running.
     */
    private static final int SPLASH_TIME = 1000;
    /**
     * Handler message codes: FIRST_USER opens the guide screen and TIME_OVER the home page, and
     * both finish this activity.
     */
    private static final int FIRST_USER = 1;
    private static final int TIME_OVER = 2;
    private TextView mCountdownTv, mAdTagTv;
    private boolean isFirstUse;
    /**
     * Static, so it outlives this instance; it is reset in onCreate so each splash screen decides
     * its own jump to the home page.
     */
    private static boolean isJump = false;
    private CountDownTimer countDownTimer;

    /**
     * Set when the ad is tapped; the next onResume clears it and hides the countdown text, because
     * the tap cancelled the timer.
     */
    private boolean isClickAd = false;

    /**
     * Finishes at once when the activity is not the root of its task and was started by a launcher
     * MAIN intent, so tapping the launcher icon while the app is already running does not leave a
     * second splash screen open on top of the existing task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isJump = false;
        SourceDataReport.getInstance().startEventReport("0");
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            boolean isMain = (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) && Intent.ACTION_MAIN.equals(action);
            if (isMain) {
                finish();
            }
        }
    }

    /**
     * Called by the ad fragment once its ad is ready: the pending one-second TIME_OVER fallback
     * from onResume is removed, so the countdown alone decides when the home page opens.
     */
    @Override
    public void onLoad() {
        LePlayLog.i(TAG, "ad onLoad");
        mHandler.removeMessages(TIME_OVER);
        mCountdownTv.setVisibility(View.VISIBLE);
        mAdTagTv.setVisibility(View.VISIBLE);
        //start count down
        start();
    }

    /**
     * Tapping the ad cancels the countdown; with the timer field now null, the next onResume
     * schedules the one-second jump to the home page.
     */
    @Override
    public void onClick() {
        LePlayLog.i(TAG, "ad onclick");
        cancelCountDownTimer();
        isClickAd = true;
    }

    /**
     * Static and holding the activity through a WeakReference, so queued delayed messages do not
     * keep a finished activity alive; a message that arrives after the activity has been collected
     * is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = (SplashActivity) mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case FIRST_USER:
                        ARouterUtils.navigation("/app/GuideActivity");
                        activity.finish();
                        break;
                    case TIME_OVER:
                        // Marks the jump so a countdown still running does not send a second
                        // TIME_OVER from its onFinish.
                        isJump = true;
                        ARouterUtils.navigation("/app/HomePageActivity");
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Replaces any running countdown with a new one of Config.AD_SHOW_TIME milliseconds that ticks
     * each second; its end sends TIME_OVER unless a jump already happened.
     */
    public void start() {
        cancelCountDownTimer();
        countDownTimer = new CountDownTimer(Config.AD_SHOW_TIME, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division plus one for display: with 2400 ms left, 2400 / 1000 + 1 = 3 is
                // shown.
                mCountdownTv.setText((l / 1000 + 1) + " | " + getResources().getString(R.string.jump_out));
            }

            @Override
            public void onFinish() {
                if (!isJump) {
                    mHandler.sendEmptyMessage(TIME_OVER);
                }
            }
        }.start();
    }

    Handler mHandler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        ARouterUtils.injectActivity(this);
        mCountdownTv = $(R.id.countdown_tv);
        mAdTagTv = $(R.id.ad_tag_tv);
    }

    @Override
    protected void setListener() {
        PermissionCheckUtil.requestPermission(this, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        mCountdownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip tap: drops the pending fallback and sets isJump, so the countdown's
                // onFinish cannot navigate a second time; the timer itself is cancelled in
                // onDestroy.
                mHandler.removeMessages(TIME_OVER);
                isJump = true;
                ARouterUtils.navigation("/app/HomePageActivity");
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * Back is ignored, so the screen leaves only through the guide, home page or skip paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void initData() {
        // A missing preference counts as first use; then no ad is requested and onResume schedules
        // the guide screen.
        isFirstUse = SpUtils.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            return;
        }

        // The request is asynchronous; the LeboFragment shown just below stays unless a successful
        // response with a non-empty adOrder replaces it.
        AdDataSource.getAdConfig(new AbstractDataSource.HttpCallBack<AdBean>() {
            @Override
            public void onSuccess(AdBean data) {
                if (data != null){
                    try {
                        if (data.status == 200) {
                            LePlayLog.i(TAG, "获取广告配置成功=" + data.data.adOrder);
                            String adOrder = data.data.adOrder;
                            if (TextUtils.isEmpty(adOrder)) {
                                return;
                            }
                            boolean inmobiFirst = false;
                            // The InMobi fragment is chosen when adOrder is "2" or its first
                            // comma-separated entry is "2": "2,1" picks it, while "1,2" picks a
                            // fresh LeboFragment.
                            if (adOrder.equals("2") || adOrder.split(",")[0].equals("2")) {
                                inmobiFirst = true;
                            }
                            // Runs after showAd(false) below has already committed, so the
                            // fragment in the container is replaced.
                            showAd(inmobiFirst);
                        } else {
                            LePlayLog.i(TAG, "获取广告配置失败=" + data.status + " " + data.msg);
                        }
                    } catch (Exception e) {
                        // Failures while reading the response, such as a null data.data, are only
                        // logged, so a bad payload leaves the default fragment in place.
                        LePlayLog.w(TAG, e);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                LePlayLog.i(TAG, "服务器异常=" + errorMessage);
            }
        });

        showAd(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and onPause removed any earlier message, so the delay restarts
        // from one second each time the screen comes back.
        if (isFirstUse) {
            mHandler.sendEmptyMessageDelayed(FIRST_USER, SPLASH_TIME);
        } else {
            if (isClickAd) {
                isClickAd = false;
                mCountdownTv.setVisibility(View.GONE);
            }
            // A null timer means no ad has loaded yet or the ad was tapped, so the home page opens
            // after one second instead.
            if (countDownTimer == null) {
                mHandler.sendEmptyMessageDelayed(TIME_OVER, SPLASH_TIME);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending navigation while the screen is hidden, for example after tapping an ad;
        // onResume schedules it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Puts a new ad fragment into ad_container with this activity as its listener; replace removes
     * whatever fragment was shown there before.
     */
    private void showAd(boolean inmobiFirst) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (inmobiFirst) {
            InmobiFragment mInmobiFragment = new InmobiFragment();
            mInmobiFragment.setIAdListener(this);
            fragmentTransaction.replace(R.id.ad_container, mInmobiFragment);
        } else {
            LeboFragment leboFragment = new LeboFragment();
            leboFragment.setIAdListener(this);
            fragmentTransaction.replace(R.id.ad_container, leboFragment);
        }
        // A plain commit would throw if the state had already been saved, which the asynchronous
        // config callback can run into.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every outcome, granted, refused or failed, leads to the same mobile data permission
        // request, so the flow does not depend on the user's answer.
        PermissionCheckUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionCheckUtil.IPermissionCheckListener() {
            @Override
            public void onPermit() {
                VerificationHelperFactory.getInstance().requestMobileDataPermission();
            }

            @Override
            public void onException() {
                VerificationHelperFactory.getInstance().requestMobileDataPermission();
            }

            @Override
            public void onUnPermit(String[] unPermissions) {
                VerificationHelperFactory.getInstance().requestMobileDataPermission();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears messages and the timer so nothing navigates or touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        cancelCountDownTimer();
    }

    /**
     * Nulling the field matters: onResume treats a null timer as no countdown running.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
