/*
 * Drives a get-code TextView through a countdown, keeping it disabled and showing the seconds left
 * until the count reaches 0. The remaining seconds and the time of each tick are saved in SpUtils
 * under keys suffixed with the phone number. A new instance for the same phone can therefore
 * subtract the time passed since and resume the count. Ticks come from a CountdownTimer thread and
 * are posted to a main-looper Handler, the only place the view is changed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;

/**
 * 验证码控制
 */
public class SmsCodeCountdown {
    private static final String LEAVE_TIME_KEY = "leave_time";
    private static final String NOW_TIME_KEY = "now_time";
    private static final String TAG = "SMSCodeUtil";
    public static final int DURATION_SECONDS = 60;
    private String tag;
    private TextView textView;
    private CountdownTimer timer;
    private int pastTime;//离上次倒计时经过的时间
    private int leaveTime;//倒计时剩余总数
    private int totalTime;//倒计时开始时的总数
    /**
     * what carries the seconds left. A value of 0 restores the prompt text and re-enables the
     * view, and any other value shows that number followed by the waiting text.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                textView.setText(Utils.getContext().getResources().getString(R.string.get_code));
                textView.setEnabled(true);
            } else {
                String text = msg.what + Utils.getContext().getResources().getString(R.string.after_get_code);
                textView.setText(text);
            }
        }
    };


    /**
     * 构造函数
     *
     * @param view      显示提示的 view
     * @param phone     对应手机号码作为 sp 的 key
     * @param totalTime 倒计时总时长
     */
    public SmsCodeCountdown(TextView view, String phone, int totalTime) {
        this.tag = phone;
        // Seconds since the last saved tick, clamped to 0 if the clock went back. For example, 40
        // left and saved 15 s ago gives leaveTime 25. With nothing saved, both defaults are 0, so
        // pastTime is the seconds since the epoch and leaveTime comes out negative.
        pastTime = (int) ((System.currentTimeMillis() - SpUtils.getLong(NOW_TIME_KEY + tag, 0)) / 1000);
        if (pastTime < 0) {
            pastTime = 0;
        }
        leaveTime = (int) SpUtils.getLong(LEAVE_TIME_KEY + tag, 0) - pastTime;
        LePlayLog.i(TAG, "past_time=" + pastTime + " leave_time=" + leaveTime);
        this.textView = view;
        this.totalTime = totalTime;
    }

    private void startCountdown(int now) {
        if (timer == null) {
            // Counts down to 0. Every tick, including the final one that saves 0, updates the view
            // and stores the remaining seconds with the current time for the constructor to read
            // back.
            timer = new CountdownTimer(now, 0, new CountdownTimer.TickCallback() {
                @Override
                public void onTick(int now, boolean valid) {
                    LePlayLog.i(TAG, "now time" + now);
                    if (valid) {
                        handler.sendEmptyMessage(now);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    SpUtils.putLong(LEAVE_TIME_KEY + tag, now);
                    SpUtils.putLong(NOW_TIME_KEY + tag, System.currentTimeMillis());
                }
            });
            timer.start();
        } else {
            timer.cancel();
            timer = null;
            startCountdown(now);
        }
    }


    /**
     * 继续上次的验证码
     */
    public void resumeCountdown() {
        if (leaveTime > 0) {
            // When the computed remainder exceeds totalTime, the saved remainder is used without
            // subtracting elapsed time. For example, totalTime 60 with 90 saved 10 s ago gives 80,
            // so the count resumes at 90.
            if (leaveTime > totalTime) {
                leaveTime = (int) SpUtils.getLong(LEAVE_TIME_KEY + tag, 0);
            }
            textView.setEnabled(false);

            startCountdown(leaveTime);
        }
    }


    /**
     * 重新获取验证码
     */
    public void start() {
        textView.setEnabled(false);
        startCountdown(totalTime);
    }


    /**
     * Only cancels the timer. The view stays disabled and the saved values stay, so a later
     * instance for the same phone can still resume.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }


}
