package com.lantedex.feed.common;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedRenderListener;
import com.lantedex.base.MuteConfig;
import com.lantedex.base.StatusCodes;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

/**
 * Works like FeedEventCallbackHelper for render results: each callback is posted to the main
 * thread and sets mute there.
 */
public class FeedRenderCallbackHelper extends MuteConfig implements StatusCodes {

    private UMTFeedRenderListener listener;

    public FeedRenderCallbackHelper(UMTFeedRenderListener listener) {
        this.listener = listener;
    }


    public void callRenderSucc(final AdRequestBean ad, IAdnBridge bridge) {
        if (listener != null) {
            // Only a repeated success is dropped. A failure in between sets mute to 30, which
            // lets a later success through.
            final int oldState = mute;
            if (oldState == 40) {
                return;
            }
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onAdRenderSucc");
                    mute = 40;
                    listener.onAdRenderSucc();
                }
            });
        }
    }

    public void callRenderFail(final AdRequestBean ad, IAdnBridge bridge, final AdError2 error) {

        if (listener != null) {
            // Same rule for failure, using 30. A success in between allows another failure
            // callback.
            if (mute == 30) {
                return;
            }
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onAdRenderFail");
                    mute = 30;
                    listener.onAdRenderFail(new UMTErrorInfo(error, ad));
                }
            });
        }
    }

}
