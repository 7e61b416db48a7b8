/*
 * Loads and shows a JAD SDK splash ad for the custom splash adapter base. loadSplashAd checks the
 * app and slot IDs, then initializes the SDK through Jd2InitManager; loadAd runs only when
 * initialization succeeds. loadAd works out a slot size and registers a listener whose callbacks
 * move adFlowStatus to 30 after render, 60 on exposure and 80 on dismissal. show attaches the
 * rendered view. A main-thread handler dismisses the ad six seconds after exposure unless a close
 * comes first.
 */
package com.zaltelio.network.jingmei2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.proto.BaseAdConfig;
import com.zaltelio.proto.DensityUtils;
import com.zaltelio.proto.LoadCallback;
import com.zaltelio.proto.Logger2;
import com.zaltelio.utils.BaseUtils;

public class JdSplashNewAdapter extends UMNCustomSplashAdapter {

    private final String tag = customTag + getClass().getSimpleName();
    private JADSplash splash;
    private Handler handler = new Handler(Looper.getMainLooper());
    private View splashView;
    /**
     * Slot height in dp. The 640 default is used only when devConfig is not UMNSplashParams and
     * extraParams has no three-part override.
     */
    public int height = 640;

    @Override
    public void loadSplashAd(Context context, BaseAdConfig configBean) {
        // Runs before the ID check so that splashInfo exists to attach to the errors below.
        createSplashInfo(configBean);

        if (TextUtils.isEmpty(configBean.adRequest.appId) || TextUtils.isEmpty(configBean.adRequest.posId)) {
            if (loadListener != null)
                loadListener.onNoAdError(new ErrorInfo("500302", Jd2InitManager.getName() + "appid或 slotid 为空").setInfo(splashInfo));
            return;
        }
        // The SDK is initialized with the context from BaseUtils, but loadAd gets the caller's
        // context and casts it to Activity, so callers must pass an Activity.
        Jd2InitManager.getInstance().initSDK(BaseUtils.getContext(), configBean, new LoadCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null)
                    loadListener.onNoAdError(new ErrorInfo("500041", Jd2InitManager.getName() + "初始化失败 " + throwable.getMessage()).setInfo(splashInfo));
            }

            @Override
            public void onSuccess() {
                loadAd(context);
            }
        });


    }

    private void loadAd(Context context) {

        // Converted to dp so it can be subtracted from the dp height below.
        int navigatorH = DensityUtils.px2dp(DensityUtils.getNavigationBarHeight(context));
        boolean hasNB = DensityUtils.hasNavigationBar(context);
        int width = 360;
        if (mBaseAdConfig.devConfig instanceof UMNSplashParams) {
            width = ((UMNSplashParams) mBaseAdConfig.devConfig).width;
            height = ((UMNSplashParams) mBaseAdConfig.devConfig).height;
        }
        String extraParams = "";
        if (mBaseAdConfig.adExtra != null) {
            extraParams = mBaseAdConfig.adExtra.extraParams;
        }

        Logger2.log(tag, "---width:" + width + "height:" + height + " bar: " + navigatorH + hasNB);
        //extraParams 的第三段为需要从屏幕高度中扣除的高度
        if (!TextUtils.isEmpty(extraParams)) {
            // For example, "a_b_48" splits into three parts. On an 800 dp screen the height
            // becomes 800 - 48 = 752 and the width becomes the full screen width, replacing the
            // devConfig size. A non-numeric third part leaves 0, so the full screen height is
            // used.
            if (extraParams.split("_").length == 3) {
                int mCalculatBarHeight = 0;
                try {
                    mCalculatBarHeight = Integer.parseInt(extraParams.split("_")[2]);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                height = DensityUtils.px2dp(DensityUtils.getScreenHeight(context)) - mCalculatBarHeight;
                width = DensityUtils.px2dp(DensityUtils.getScreenWidth(context));
            }
        }

        // Applied after any extraParams override, so with a 48 dp bar the 752 from above becomes
        // 704.
        if (hasNB) {
            height = height - navigatorH;
        }
        Logger2.log(tag, "width:" + width + "height:" + height);
        JADSlot slot = new JADSlot.Builder().setSlotID(mBaseAdConfig.adRequest.posId).setSize(width, height).setTolerateTime(5).setSkipTime(5).build();

        //创建开屏广告对象
        splash = new JADSplash((Activity) context, slot);
        //开屏监听回调设置
        splash.loadAd(new JADSplashListener() {

            @Override
            public void onLoadSuccess() {
                try {
                    // The bid price is recorded only for bidding requests whose SDK extra is
                    // present. onRenderSuccess repeats this step.
                    if (mBaseAdConfig.adRequest.biddingFlag == 1 && splash.getJADExtra() != null) {
                        showLog(tag, "price:" + splash.getJADExtra().getPrice());
                        splashInfo.setBiddingEcpm(splash.getJADExtra().getPrice());
                    }

                    onAdDataLoaded();
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }

            @Override
            public void onLoadFailure(int i, final String msg) {
                showLog(tag, "onLoadFailure code:" + i + " ,msg:" + msg);
                onAdDataLoadFailed(i + "", msg);
            }

            @Override
            public void onExposure() {
                showLog(tag, "onAdExposure");
                // Status 70, set by reportShowError, suppresses the show event. Each reported
                // exposure schedules a forced dismissal after 6000 ms that also removes the SDK
                // view.
                if (eventListener != null && adFlowStatus != 70) {
                    adFlowStatus = 60;
                    eventListener.onAdShow(splashInfo);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissSplash(true);
                        }
                    }, 6000);
                }

            }

            @Override
            public void onClose() {
                showLog(tag, "onClose ");
                // Passes false, so the adapter does not call removeSplashView on a user close.
                dismissSplash(false);
            }

            @Override
            public void onClick() {
                showLog(tag, "onAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                }
            }

            /**
             * 渲染成功回调
             */
            @Override
            public void onRenderSuccess(View view) {


                showLog(tag, "onAdRenderSuccess");
                // Render success is handled only when a load listener exists. Status 30 must be
                // set before notifyCacheSuccess, because that method checks for it.
                if (loadListener != null) {
                    if (mBaseAdConfig.adRequest.biddingFlag == 1 && splash.getJADExtra() != null) {
                        showLog(tag, "price:" + splash.getJADExtra().getPrice());
                        splashInfo.setBiddingEcpm(splash.getJADExtra().getPrice());
                    }


                    splashView = view;
                    adFlowStatus = 30;
                    notifyCacheSuccess();
                }
            }

            @Override
            public void onRenderFailure(int i, String msg) {
                showLog(tag, "onRenderFailure code:" + i + " ,msg:" + msg);
                onRenderFail(i, msg);

            }


        });
    }


    /**
     * Sets status 70 so that a later exposure callback no longer reports a show.
     */
    private void reportShowError() {
        if (eventListener != null) {
            adFlowStatus = 70;
            eventListener.onShowError(new ErrorInfo("-1001", "播放失败"));
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        try {
            // Does nothing until onRenderSuccess has stored the view. The view then fills the
            // container.
            if (splash != null && splashView != null) {
                viewGroup.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


    private void notifyCacheSuccess() {
        if (loadListener != null && adFlowStatus == 30) {
            loadListener.onAdCacheSuccess(splashInfo);
        }
    }


    private void dismissSplash(boolean isActive) {
        // Status 80 makes dismissal run at most once when both the timeout and onClose fire.
        // Removing the handler callbacks cancels a pending timeout, and nothing happens without an
        // event listener.
        if (eventListener != null && adFlowStatus != 80) {
            adFlowStatus = 80;
            handler.removeCallbacksAndMessages(null);
            if (isActive) {
                splash.removeSplashView();
            }
            eventListener.onAdDismiss(splashInfo);
        }

    }


    @Override
    public void destory() {
        // Cancels any pending timed dismissal so that it cannot fire after the SDK object is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (splash != null) {
            splash.destroy();
        }
    }
}
