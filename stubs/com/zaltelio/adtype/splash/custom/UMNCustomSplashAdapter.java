/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the base of a custom network's splash adapter, which reports its load to the SDK's listeners. */
package com.zaltelio.adtype.splash.custom;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.proto.BaseAdConfig;
import com.zaltelio.proto.Logger2;
import com.zaltelio.proto.SplashInteractionListener2;
import com.zaltelio.proto.SplashResult;

public abstract class UMNCustomSplashAdapter {
    protected String customTag = "UMN-custom-";
    public LoadListener loadListener;
    public SplashInteractionListener2 eventListener;
    protected BaseAdConfig mBaseAdConfig;
    protected SplashResult splashInfo;
    /** 10 asked, 20 data loaded, 30 rendered, 60 shown, 70 failed, 80 dismissed. */
    protected int adFlowStatus;

    public interface LoadListener {
        void onNoAdError(ErrorInfo error);

        void onAdCacheSuccess(SplashResult splashInfo);
    }

    public abstract void loadSplashAd(Context context, BaseAdConfig configBean);

    public abstract void show(ViewGroup viewGroup);

    public abstract void destory();

    protected void createSplashInfo(BaseAdConfig configBean) {
        mBaseAdConfig = configBean;
        splashInfo = new SplashResult();
        adFlowStatus = 10;
    }

    protected void onAdDataLoaded() {
        adFlowStatus = 20;
        showLog(customTag, "data loaded");
    }

    protected void onAdDataLoadFailed(String code, String msg) {
        adFlowStatus = 70;
        if (loadListener != null) {
            loadListener.onNoAdError(new ErrorInfo(code, msg).setInfo(splashInfo));
        }
    }

    protected void onRenderFail(int code, String msg) {
        onAdDataLoadFailed(String.valueOf(code), msg);
    }

    protected void showLog(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
