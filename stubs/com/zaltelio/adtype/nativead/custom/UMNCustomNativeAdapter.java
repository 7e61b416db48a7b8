/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the base of a custom network's native (feed) adapter, which reports its load to the SDK's listener. */
package com.zaltelio.adtype.nativead.custom;

import android.content.Context;

import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.proto.AdResult;
import com.zaltelio.proto.BaseAdConfig;

public abstract class UMNCustomNativeAdapter {
    protected String customTag = "UMN-custom-";
    public LoadListener loadListener;
    protected BaseAdConfig mBaseAdConfig;
    protected AdResult nativeInfo;
    /** The network's ad object that the adapter loads through. */
    protected Object customNativeAd;

    public interface LoadListener {
        void onNoAdError(ErrorInfo error);

        void onAdCacheSuccess(AdResult nativeInfo);
    }

    public abstract void loadCustomAd(Context context, BaseAdConfig adConfig, Object... obj);

    protected void createNativeInfo(BaseAdConfig adConfig) {
        mBaseAdConfig = adConfig;
        nativeInfo = new AdResult();
    }
}
