/*
 * Counts an integer once per second on a java.util.Timer thread, downwards by default (order 0) or
 * upwards (order 1), and passes each new value to TimerCallBack with a flag that is false on the
 * final call. startTimer returns early if a timer is already running. The task stops itself when
 * the value reaches end, and stopTimer can end it sooner.
 */
package com.hpplay.happycast.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {

    private Timer timer = null;
    private int start;
    private int end;
    /**
     * 0 counts down and 1 counts up; any other value keeps the task running without ever calling
     * back.
     */
    private int order = 0;
    private TimerCallBack timerCallBack;

    public TimerUtil(int startTime, int endTime, int type, TimerCallBack callBack) {
        this.start = startTime;
        this.end = endTime;
        this.timerCallBack = callBack;
        this.order = type;
    }

    //默认倒序排序
    public TimerUtil(int startTime, int endTime, TimerCallBack callBack) {
        this.start = startTime;
        this.end = endTime;
        this.timerCallBack = callBack;
    }

    /**
     * 开启时间计数器
     */
    public void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // There is no initial delay. With start 60 and end 0, the values 59 down to 1 arrive with
        // true and 0 with false, which is 60 calls over about 59 seconds.
        Long delaytime = Long.valueOf(0);
        Long jiangetime = Long.valueOf(1000);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //默认的时间排序
                if (order == 0) {
                    // start itself is changed, so a stop followed by a start continues from the
                    // current value.
                    start--;
                    //如果当前时间小于等于结束时间，那么触发停止指令，发送参数值为false
                    if (start <= end) {
                        timerCallBack.timerCallBack(start, false);
                        // Cancelling from inside run on the timer thread is allowed and prevents
                        // further runs.
                        stopTimer();
                    } else {
                        //否则发送当前时间，并且为true
                        timerCallBack.timerCallBack(start, true);
                    }
                    //如果指定为正序排序
                } else if (order == 1) {
                    start++;
                    if (start >= end) {
                        timerCallBack.timerCallBack(start, false);
                        stopTimer();
                    } else {
                        timerCallBack.timerCallBack(start, true);
                    }
                }
            }
        }, delaytime, jiangetime);
    }

    /**
     * 停止时间计数器
     */
    public void stopTimer() {
        if (timer != null) {
            // Cancel is final for this Timer; the next start creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    //建立一个内部回调接口，可以通过传递数值的联动，控制服务
    public interface TimerCallBack {
        public void timerCallBack(int time, boolean state);
    }
}
