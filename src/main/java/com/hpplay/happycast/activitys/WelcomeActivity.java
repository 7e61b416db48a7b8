/*
 * Splash screen that opens either the guide or, after an optional ad, the home page. onResume
 * reads the isFirstUse flag. On first use, it opens GuideActivity after one second. Otherwise,
 * initAdData waits one second, arms a 900 ms fallback that opens HomePageActivity, and requests ad
 * data. If an ad is shown while that fallback is still pending, the fallback is cancelled and a
 * once-per-second countdown on the handler takes over, opening the home page at zero. The isJump
 * and isJumpToWeb flags, shared by the callbacks and the handler, stop the automatic jump after a
 * skip tap or an ad click.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.PermissionCheckUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.interfaces.ADStatusListener;
import com.hpplay.happycast.view.SenderAdvertisement;
import com.hpplay.helper.VerificationHelperFactory;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity implements ADStatusListener {
    private static final String TAG = "WelcomeActivity";
    private static final int TIME_OVER_1 = 1;
    private static final int TIME_OVER_2 = 2;
    private static final int AD_TIME_OVER = 3;

    private SenderAdvertisement mADSSPView;
    private boolean isFirstUse;
    private boolean isADback;
    /**
     * Cleared when the user taps the countdown to skip. Afterwards, the TIME_OVER_2 and
     * end-of-countdown paths no longer open the home page a second time.
     */
    private boolean isJump = true;
    /**
     * Set when the ad is clicked. While it is true, onADShown and sendCountdown do nothing;
     * onResume clears it again.
     */
    private boolean isJumpToWeb = false;
    private boolean isAd = true;
    private TextView mCountdownTv;

    @Override
    protected int getLayoutId() {
        // Returns 0 instead of the welcome layout when this activity is not the first one in its
        // task.
        if (!isTaskRoot()) {
            return 0;
        }
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

        mADSSPView = $(R.id.ad_ssp);
        mCountdownTv = $(R.id.countdown_tv);
    }

    @Override
    protected void setListener() {
        mADSSPView.setADStatusListener(this);
        mCountdownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJump = false;
                ActivityUtils.startActivity(WelcomeActivity.this, HomePageActivity.class, true);
            }
        });
    }

    @Override
    protected void initData() {
        PermissionCheckUtil.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initAdData() {
        LePlayLog.i(TAG, "WelcomeActivity initAdData");
        // The delays are nested: after 1000 ms the 900 ms fallback is armed, then ad data is
        // requested. Without an ad, the home page opens about 1.9 s after onResume. Because the
        // fallback is queued first, it still fires if getSSPData throws.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mHandler.sendEmptyMessageDelayed(TIME_OVER_2, 900);
                    mADSSPView.getSSPData("8");
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, 1000);
    }

    /**
     * The handler holds the activity only through a WeakReference, so delayed messages do not keep
     * a finished activity alive. A message that arrives after the activity has been collected is
     * dropped.
     */
    Handler mHandler = new MyHandler(this);

    static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        public MyHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WelcomeActivity mainActivity = (WelcomeActivity) mActivity.get();
            if (null == mainActivity) {
                return;
            }
            switch (msg.what) {
                case TIME_OVER_1:
                    break;
                case TIME_OVER_2:
                    if (mainActivity.isJump) {
                        ActivityUtils.startActivity(mainActivity, HomePageActivity.class, true);
                    }
                    break;
                case AD_TIME_OVER:
                    // 广告倒计时，为0时表示倒计时结束
                    int showTime = msg.arg1;
                    // Each tick shows the remaining seconds and schedules the next one with one
                    // less. For example, onADShown(5) shows 5S and sends 4. The following ticks
                    // show 4S, 3S, 2S and 1S. The message carrying 0 hides the label, ends the ad
                    // and opens the home page if isJump is still set.
                    if (showTime != 0) {
                        mainActivity.mCountdownTv.setText(mainActivity.getResources().getString(R.string.jump_out) + showTime + "S");
                        mainActivity.sendCountdown(showTime - 1);
                    } else {
                        mainActivity.mCountdownTv.setVisibility(View.GONE);
                        mainActivity.mADSSPView.onADEnd();
                        // 结束的时候去判断一次
                        if (mainActivity.isJump) {
                            ActivityUtils.startActivity(mainActivity, HomePageActivity.class, true);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Clearing the handler cancels any pending guide jump, home jump or countdown. onResume
        // re-arms the flow from the start when the screen comes back.
        super.onPause();
        // 离开页面的时候，取消所有回调和消息
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LePlayLog.i(TAG, "onResume isJumpToWeb = " + isJumpToWeb);
        try {
            // 用于原生或者是H5呼出去了返回
            if (isJumpToWeb) {
                isJumpToWeb = false;
            }
            // The default is true, so with no stored value the guide path is taken. The flag is
            // read again on every resume.
            isFirstUse = SpUtils.getBoolean("isFirstUse", true);
            if (isFirstUse) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.startActivity(WelcomeActivity.this, GuideActivity.class, true);
                    }
                }, 1000);
            } else {
                try {
                    initAdData();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Queues the next AD_TIME_OVER tick one second ahead, carrying the remaining seconds in arg1.
     * Once the ad has been clicked, nothing is queued.
     */
    private void sendCountdown(int time) {
        try {
            if (isJumpToWeb) {
                return;
            }
            Message msg = mHandler.obtainMessage(AD_TIME_OVER);
            msg.arg1 = time;
            mHandler.sendMessageDelayed(msg, 1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted, refused or failed, each outcome ends in the same requestMobileDataPermission
        // call.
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
            public void onUnPermit(String[] permissions) {
                VerificationHelperFactory.getInstance().requestMobileDataPermission();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Every BACK key event, down and up, is consumed here, so the back key never leaves
            // the splash screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onADDataBack() {
        isADback = true;
    }

    @Override
    public void onClicked() {
        LePlayLog.i(TAG, "onClicked");
        // Closes the splash without starting the home page. The flag also stops any further
        // countdown ticks from being queued.
        isJumpToWeb = true;
        finish();
    }

    @Override
    public void onADShown(int remainTtime) {
        // 展示状态
        try {
            if (!isJumpToWeb) {
                // A pending TIME_OVER_2 message shows that the 900 ms fallback has not fired yet.
                // Only then is it swapped for the countdown, so an ad reported after the home page
                // has already opened is ignored.
                if (mHandler.hasMessages(TIME_OVER_2)) {
                    mCountdownTv.setVisibility(View.VISIBLE);
                    mCountdownTv.setText(getResources().getString(R.string.jump_out) + remainTtime + "S");
                    mHandler.removeMessages(TIME_OVER_2);
                    sendCountdown(remainTtime - 1);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void requireWifiPermission() {
        try {
            LePlayLog.i(TAG, "requireWifiPermission");
            // Asks for fine location with request code 2 if it is not yet granted. If it is
            // already granted, this continues with requirePhonePermission.
            int location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (location != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            } else {
                LePlayLog.i(TAG, "requireWifiPermission after requirePhonePermission");
                requirePhonePermission();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void requirePhonePermission() {
    }

}
