/*
 * Loads one Pangle feed ad for a slot and reports it to the native adapter's listener. buildSlot
 * is the one step a subclass changes: here it asks for an express view at the params' width and
 * height, while PangleNativeAd asks for images at that size, and loadAd sends whichever slot the
 * instance builds. On success the ad is put into the AdResult passed in before the listener is
 * told, so the listener finds it there.
 */
package com.zaltelio.network.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.proto.AdResult;

import java.util.List;

/**
 * A Pangle feed ad that Pangle renders at the slot's size: the first ad loaded is cached in the
 * native info, none or an error is the no-ad error.
 */
public class PangleNativeExpressAd {
    protected final Context context;
    protected final UMNNativeParams params;
    protected final String slotId;

    public PangleNativeExpressAd(Context context, UMNNativeParams params, String slotId) {
        this.context = context;
        this.params = params;
        this.slotId = slotId;
    }

    protected AdSlot buildSlot() {
        return new AdSlot.Builder().setCodeId(slotId).setAdCount(1).setExpressViewAcceptedSize(params.width, params.height).build();
    }

    public void loadAd(final AdResult nativeInfo, final UMNCustomNativeAdapter.LoadListener listener) {
        // A new TTAdNative is made from the stored context for each load.
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(buildSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A null listener is allowed, and the failure is then dropped.
                if (listener != null) {
                    listener.onNoAdError(new ErrorInfo(String.valueOf(code), message).setInfo(nativeInfo));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty list goes through the same error path with Pangle's no-ad
                    // code, so the listener sees it as a no-ad error.
                    onError(TTAdNative.NO_AD, "no ad");
                    return;
                }
                // The slot asks for one ad, and only the first of the list is kept even if more
                // arrive.
                nativeInfo.ad = ads.get(0);
                if (listener != null) {
                    listener.onAdCacheSuccess(nativeInfo);
                }
            }
        });
    }
}
