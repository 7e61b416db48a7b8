/*
 * Runs a countdown on a TextView used to request a verification code and keeps the remaining
 * seconds plus a timestamp in SpUtils under keys suffixed with a tag, so a later instance can
 * resume. The constructor derives leave_time from those stored values. restartTimer resumes from
 * leave_time, and startTimer begins a full run of the given length. Both go through setTimeStart,
 * which builds a TimerUtil counting down to 0. Each tick posts the number to a main-looper Handler
 * that sets the label, then saves that number and the current time.
 */
package com.hpplay.happycast.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

public class SMSCodeUtil {
    private static final String TAG = "SMSCodeUtil";
    private TextView view;
    /**
     * time is the full countdown length, past_time the seconds since the last saved tick, and
     * leave_time the stored remainder minus past_time, which can be negative.
     */
    private int time;
    private int past_time;
    private int leave_time;
    private TimerUtil tUtil;
    private String tag;
    private static final String NOW_KEY = "now_time";
    private static final String LEAVE_KEY = "leave_time";
    //短信验证的时间限制
    public static final int SMS_CODE_TIME = 60;
    // 用于刷新UI
    private Handler SMSCodeUtilHandler = new Handler(Looper.getMainLooper()) {
        // msg.what carries the seconds left; 0 puts back the get-code label.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                view.setText(Utils.getContext().getResources().getString(R.string.get_code));
            } else {
                view.setText(msg.what + Utils.getContext().getResources().getString(R.string.after_get_code));
            }
        }
    };

    /**
     * sin becomes the key suffix, so each tag keeps its own countdown in storage.
     */
    public SMSCodeUtil(TextView textView, String sin, int seconds) {
        tag = sin;
        /**
         * 这个功能的目的是为了计算出来让应用知道，就算我离开了，还有多久可以允许我留在这儿
         * 这个功能算是对这个时间计数器的控制
         * 使其数字只会一直减小或者等于0
         * 使用本地时间计算
         * */
        past_time = (int) ((System.currentTimeMillis() - SpUtils.getLong(NOW_KEY + tag, 0)) / 1000);
        // A clock moved backwards gives a negative gap, clamped to 0.
        if (past_time < 0) {
            past_time = 0;
        }
        // Example: 45 stored and saved 20 s ago gives 25. With nothing stored, both reads return
        // 0, past_time becomes the epoch seconds, and leave_time goes far negative, so
        // restartTimer does nothing.
        leave_time = (int) SpUtils.getLong(LEAVE_KEY + tag, 0) - past_time;
        //从本地把文件读出来
        LePlayLog.i(TAG, "past_time=" + past_time + " leave_time=" + leave_time);
        view = textView;
        time = seconds;
    }

    /**
     * 设置倒计时时间
     */
    private void setTimeStart(int time) {
        // If a timer exists, it is stopped and dropped, and the recursive call builds a fresh one.
        if (tUtil == null) {
            tUtil = new TimerUtil(time, 0, new TimerUtil.TimerCallBack() {
                @Override
                public void timerCallBack(int time, boolean shouldContinue) {
                    LePlayLog.i(TAG, "now time" + time);
                    if (shouldContinue) {
                        // The callback runs on the Timer thread, so the label change goes through
                        // the Handler.
                        SMSCodeUtilHandler.sendEmptyMessage(time);
                    } else {
                        SMSCodeUtilHandler.sendEmptyMessage(0);
                    }
                    //存储数据到本地
                    SpUtils.putLong(LEAVE_KEY + tag, time);
                    SpUtils.putLong(NOW_KEY + tag, System.currentTimeMillis());
                }
            });
            tUtil.startTimer();
        } else {
            tUtil.stopTimer();
            tUtil = null;
            setTimeStart(time);
        }
    }

    /**
     * 重新刷新时间
     */
    public void restartTimer() {
        if (leave_time > 0) {
            // When the computed value exceeds the full length, the raw stored remainder is used
            // without subtracting elapsed time.
            if (leave_time > time) {
                leave_time = (int) SpUtils.getLong(LEAVE_KEY + tag, 0);
            }
            view.setEnabled(false);
            setTimeStart(leave_time);
        }
    }

    /**
     * 开始倒计时，当点击获取验证码时，就调用
     */
    public void startTimer() {
        view.setEnabled(false);
        setTimeStart(time);
    }

    /**
     * Leaves the stored values and tUtil in place.
     */
    public void stopTimer() {
        if (tUtil != null) {
            tUtil.stopTimer();
        }
    }
}
