/*
 * Polls video progress once a second on the main looper and hands each reading to
 * callVideoProgressUpdate. The base getters return -1, so subclasses must override them for any
 * update to occur.
 */
package com.lantedex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class VideoProgressTracker {
    /**
     * Cached after the first positive reading. While it stays at 0 or below, each tick asks again.
     */
    public long videoDuration;

    /**
     * 停止追踪
     */
    public void cancelVideoProgressUpdate() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 回调
     */
    public void callVideoProgressUpdate(long current, long videoTotal) {
    }

    /**
     * 开始更新视频进度
     */
    public void startUpdateProgress() {
        // Message 101 drives the loop. If one is already queued, no second chain is started.
        Message msg = Message.obtain();
        msg.what = 101;
        if (!mHandler.hasMessages(101)) {
            mHandler.sendMessageDelayed(msg, 1000);//1秒钟更新
        }
    }

    /**
     * 获取广告视频时常
     */
    public long getVideoDuration() {
        // -1 means unknown. It stops the polling loop in handleMessage.
        return -1;
    }

    /**
     * 获取当前 播放进度
     */
    public long getVideoCurrentPosition() {
        return -1;
    }


    /**
     * Each tick reads the position and reports it. It reschedules only while both values are
     * valid, so one invalid reading ends the loop until startUpdateProgress is called again.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 101) {
                // 更新进度
                if (videoDuration <= 0) {
                    videoDuration = getVideoDuration();
                }

                long current = getVideoCurrentPosition();
                // Example: duration 30000 and position 5000 report (5000, 30000) and queue the
                // next tick. A position of -1 ends the loop.
                if (videoDuration > 0 && current > -1) {
                    callVideoProgressUpdate(current, videoDuration);
                    startUpdateProgress();//1秒钟更新
                }
            }

        }
    };

}
