/*
 * Shows pictures on an external screen through a PictureExternalScreenController and switches that
 * controller into its cast state once SDKManager reports casting. start() creates the controller,
 * then either pauses at once or schedules a single recheck on the main thread after 1 s. release()
 * cancels that recheck and tears the controller down, and the released flag keeps a late check
 * from touching it afterwards.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.externalscreen.photo.PictureExternalScreenController;

/**
 * 图片外部屏幕显示工具类 - 负责图片的外部屏幕显示管理
 */
public class PictureCastController {

    public static final String TAG = "PictureExternalUtil";
    private final Handler handler = new Handler(Looper.getMainLooper());
    public PictureExternalScreenController controller;
    private boolean released = false;
    /**
     * The check runs once and does not repost itself, so casting that begins after it is not
     * picked up here.
     */
    private final Runnable CHECK_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            if (!released) {
                boolean screening = SDKManager.getInstance().isCastScreening(TAG);
                if (screening) {
                    pause();// 投屏中，暂停
                }
            }
        }
    };

    /**
     * 释放资源
     */
    public void release() {
        released = true;
        // Removing the callback first keeps a queued check from firing against a released
        // controller.
        handler.removeCallbacks(CHECK_RUNNABLE);
        if (controller != null) {
            controller.stop();
            controller.release();
            controller = null;
        }
    }

    /**
     * 开始显示图片
     */
    public void start(Activity activity) {
        released = false;
        controller = new PictureExternalScreenController(activity);// 图片外部屏幕控制器
        controller.setExternalMode(true);
        controller.setCurrentIndex(0);
        // 判断是否正在投屏，未投屏时延迟1秒再检查一次
        boolean screening = SDKManager.getInstance().isCastScreening(TAG);
        if (!screening) {
            handler.postDelayed(CHECK_RUNNABLE, 1000L);
        } else {
            pause();// 投屏中，暂停
        }
    }

    /**
     * 暂停图片显示
     */
    private void pause() {
        if (!released) {
            if (controller != null) {
                controller.castStarted = true;
                controller.onCastStart();
                controller.playZoomAnimation();// 播放缩放动画
                SDKManager.getInstance().pauseMirrorAudio();
            }
        }
    }
}
