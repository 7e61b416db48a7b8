/*
 * Loads a Pangle native ad for the mediation layer. loadCustomAd checks that the request carries
 * an app id and a slot id, initializes the SDK through the PangleInitManager singleton, and on
 * success calls loadAd. loadAd picks a self-rendered or an express ad from the developer's
 * UMNNativeParams and builds it with the context saved in contextRef. It starts the load with the
 * shared nativeInfo and loadListener, then stores the ad in customNativeAd. Failures go to
 * loadListener as ErrorInfo, when a listener is set.
 */
package com.zaltelio.network.pangle;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.proto.BaseAdConfig;
import com.zaltelio.proto.LoadCallback;

import java.lang.ref.WeakReference;

public class PangleNativeAdapter extends UMNCustomNativeAdapter {
    private final String logTag = customTag + PangleNativeAdapter.class.getSimpleName();
    /**
     * Held weakly so the adapter does not keep the caller's Context alive; the loaders read it
     * after async init, when get() can return null.
     */
    public WeakReference<Context> contextRef;


    @Override
    public void loadCustomAd(Context context, final BaseAdConfig adConfig, Object... obj) {
        // Runs before both error paths, which attach nativeInfo to their ErrorInfo.
        createNativeInfo(adConfig);
        contextRef = new WeakReference<>(context);
        // obj only has to be non-null; a call with no extra arguments still passes an empty array,
        // so it goes on to init.
        if (!TextUtils.isEmpty(adConfig.adRequest.appId) && !TextUtils.isEmpty(adConfig.adRequest.slotId) && obj != null) {

            PangleInitManager.getInstance().initSDK(context, adConfig, new LoadCallback() {
                @Override
                public void onError(Throwable error) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("500041", PangleInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).setInfo(nativeInfo));
                    }
                }

                @Override
                public void onSuccess() {
                    PangleNativeAdapter.this.loadAd(adConfig);
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", PangleInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(nativeInfo));
            }
        }
    }

    public void loadAd(BaseAdConfig adConfig) {

        // If devConfig is not a UMNNativeParams, or is null, nothing loads and the listener is not
        // called.
        if (mBaseAdConfig.devConfig instanceof UMNNativeParams) {
            UMNNativeParams nativeAdParams = (UMNNativeParams) mBaseAdConfig.devConfig;
            // adStyle 1 selects the self-rendered native ad, anything else the express ad
            if (nativeAdParams.adStyle == 1) {
                loadNativeAd(nativeAdParams, adConfig);
            } else {
                loadExpressAd(nativeAdParams, adConfig);
            }
        }

    }

    private void loadExpressAd(UMNNativeParams nativeAdParams, BaseAdConfig adConfig) {
        PangleNativeExpressAd nativeAd = new PangleNativeExpressAd(contextRef.get(), nativeAdParams, adConfig.adRequest.slotId);
        nativeAd.loadAd(nativeInfo, loadListener);
        // Assigned right after the load is started; the express ad gets nativeInfo only through
        // loadAd, not its constructor.
        customNativeAd = nativeAd;
    }

    private void loadNativeAd(UMNNativeParams nativeAdParams, BaseAdConfig adConfig) {
        // Unlike the express ad, this one also receives nativeInfo in its constructor.
        PangleNativeAd nativeAd = new PangleNativeAd(contextRef.get(), nativeAdParams, adConfig.adRequest.slotId, nativeInfo);
        nativeAd.loadAd("3", nativeInfo, loadListener);
        customNativeAd = nativeAd;
    }
}
