/*
 * Counts an integer by one each second on a java.util.Timer thread and hands each new value to a
 * TickCallback, so callbacks arrive off the Android main thread. The first tick runs at once and
 * the value changes before it is reported, so counting down from 60 reports 59 first. When the
 * value reaches or passes end, the callback gets valid false and the timer cancels itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    private int current;
    private int end;
    private int mode = 0;
    private CountdownTimer.TickCallback callback;
    private Timer timer = null;

    public CountdownTimer(int start, int end, CountdownTimer.TickCallback timerCallBack) {
        current = start;
        this.end = end;
        callback = timerCallBack;
    }

    //mode 0:倒计时; 1:正计时;
    public CountdownTimer(int start, int end, int countInMode, CountdownTimer.TickCallback timerCallBack) {
        current = start;
        this.end = end;
        callback = timerCallBack;
        mode = countInMode;
    }


    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A mode other than 0 or 1 matches neither branch, so ticks keep firing without
                // changing current or calling back.
                if (mode == 0) {
                    current--;
                    if (current <= end) {
                        callback.onTick(current, false);
                        CountdownTimer.this.cancel();
                    } else {
                        callback.onTick(current, true);
                    }
                } else if (mode == 1) {
                    current++;
                    if (current >= end) {
                        callback.onTick(current, false);
                        CountdownTimer.this.cancel();
                    } else {
                        callback.onTick(current, true);
                    }
                }
            }

        }, 0, 1000);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }


    public interface TickCallback {
        void onTick(int now, boolean valid);
    }

}
