/*
 * Loads a feed ad from the UMN native ad SDK and turns it into the mediation layer's feed ad
 * objects. load builds request parameters from the app's size and the server's slot and render
 * settings. On success it wraps the returned bean in an express or native feed ad, with a bidding
 * price when the server asks for one. SDK errors and any exception while wrapping go to
 * callLoadFail.
 */
package com.lantedex.network.adx;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.BaseAd;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.api.UMNError;

import java.util.ArrayList;
import java.util.List;

public class AdxFeedAdapter extends UMTCustomFeedAdapter {
    private final String TAG = AdxFeedAdapter.class.getSimpleName();
    private UMNNativeAd umnNativeAd;

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnServerConfig) {
        int width = BaseAd.dp2px(adConfig.width) ;
        int height = BaseAd.dp2px(adConfig.height);
        // Server render type 1 maps to ad style 2; any other value maps to 1.
        int renderType = adnServerConfig.getRenderType() == 1 ? 2 : 1;
        UMNNativeParams params = new UMNNativeParams.Builder()
                .setWidth(width)
                .setHeight(height)
                .setSlotId(adnServerConfig.getAdnSlotId())
                .setAdStyle(renderType)
                .build();
        // Assigned before loadAd runs, so the listener can read umnNativeAd's eCPM in onLoaded.
        umnNativeAd = new UMNNativeAd(context, params, new UMNNativeListener() {
            @Override
            public void onLoaded(UMNNativeAdBean mNativeAdBean) {
                try {
                    showLog(TAG, "onLoaded");
                    double price = 0;
                   // Only bidding type 1 reads a price. An empty eCPM string gives 0, and a value
                   // such as "12.7" becomes 12.7, then 12 after the cast to long below.
                   if(adnServerConfig.getBiddingType() == 1 ) {
                       price =  TextUtils.isEmpty(umnNativeAd.getEcpmInfo().getEcpm()) ? 0 : Double.parseDouble(umnNativeAd.getEcpmInfo().getEcpm());
                       showLog(TAG, "price"+ price);
                   }
                    List list = new ArrayList<>();
                    if (mNativeAdBean.isNativeExpress()) {
                        AdxFeedExpressAd feedAd = (AdxFeedExpressAd) createFeedAd(AdxFeedExpressAd.class);
                        feedAd.init(mNativeAdBean,(long)price);
                        list.add(feedAd);
                    } else {
                        AdxFeedNativeAd feedAd = (AdxFeedNativeAd) createFeedAd(AdxFeedNativeAd.class);
                        feedAd.init(mNativeAdBean,(long)price);
                        list.add(feedAd);
                    }
                    callLoadAdSucc(list);
                } catch (Exception e) {
                    callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                    showException(e);
                }
            }

            @Override
            public void onError(UMNError umnError) {
                showLoge(TAG, "onError:" + umnError.toString());
                callLoadFail(umnError.getCode(), umnError.getDesc());
            }
        });
        umnNativeAd.loadAd();
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // Null when load was never called.
        if (umnNativeAd != null) {
            umnNativeAd.destroy();
        }
    }
}
