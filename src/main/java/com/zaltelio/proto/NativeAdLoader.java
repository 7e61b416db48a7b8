/*
 * Drives one native ad request through its lifecycle: binding eCPM info, checking the adapter,
 * routing errors and starting display.
 */
package com.zaltelio.proto;

import android.content.Context;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.utils.error.ErrorInfo;

public class NativeAdLoader extends BaseNativeAdapter {

    public NativeAdLoader(Context context, BaseDevConfig config) {
        super(context, config);
    }


    /**
     * Created lazily on the first getLoader call and reused after that. Until then, handleError
     * returns null.
     */
    private AdView adLoader;

    @Override
    public AdLoader getLoader(Context context) {
        if (adLoader == null) {
            adLoader = new AdView(context);
        }
        return adLoader;
    }

    @Override
    public void reload() {
        super.reload();
    }

    public void prepare() {
    }


    public boolean isAdapterValid() {
        // Returns false when there is no request state or slot config. Otherwise the slot's
        // adapter, cast to UMNCustomNativeAdapter, decides.
        return requestState != null && requestState.slotConfig != null ? ((UMNCustomNativeAdapter) requestState.slotConfig.getAbsBaseAdapter()).isValid() : false;
    }

    public AdRequestState bindEcpm(UMNEcpmInfo ecpmInfo) {
        // The new request carries the eCPM info. The ad style is copied into tracking info only
        // when config is UMNNativeParams.
        AdRequestState request = newRequest("3");
        request.ecpmInfo = ecpmInfo;
        setStage("2");
        BaseDevConfig devConfig = config;
        if (devConfig instanceof UMNNativeParams) {
            requestState.devConfigHolder.trackingInfo = ((UMNNativeParams) devConfig).adStyle;
        }
        return request;
    }

    public AdResult handleError(ErrorInfo errorInfo) {
        AdLoader loader = adLoader;
        if (loader != null) {
            return loader.handleError(requestState, errorInfo, true);
        }
        return null;
    }

    /**
     * The style and callback are stored before the countdown starts. prepare and then onPrepared
     * run last.
     */
    public void showAd(AdCallback adCallback, UMNNativeParams umnNativeParams) {
        requestState.devConfigHolder.trackingInfo = umnNativeParams.adStyle;
        requestState.errorInfo = adCallback;
        // countdown length is read per slot, defaulting to 0
        int countDown = requestState.devConfigHolder.config != null ? ConfigReader.readInt(requestState.devConfigHolder.config.slotId + AdConfigHolder.appConfig.extraParams,0) : 0;
        // When there is no slot config, both the countdown and the timeout fall back to 0.
        adCallback.startCountDown(countDown,requestState.devConfigHolder.config != null ? requestState.devConfigHolder.config.timeout :0);
        prepare();
        super.onPrepared();
    }
}
