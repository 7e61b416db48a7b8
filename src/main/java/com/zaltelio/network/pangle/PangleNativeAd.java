package com.zaltelio.network.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.proto.AdResult;
import com.zaltelio.proto.Logger2;

/**
 * A Pangle feed ad that the app renders itself: its images are asked for at the slot's size.
 */
public class PangleNativeAd extends PangleNativeExpressAd {
    public PangleNativeAd(Context context, UMNNativeParams params, String slotId, AdResult nativeInfo) {
        super(context, params, slotId);
    }

    @Override
    protected AdSlot buildSlot() {
        return new AdSlot.Builder().setCodeId(slotId).setAdCount(1).setImageAcceptedSize(params.width, params.height).build();
    }

    /** stage: the request's stage code, logged with the load. */
    public void loadAd(String stage, AdResult nativeInfo, UMNCustomNativeAdapter.LoadListener listener) {
        Logger2.log("PangleNativeAd", "load " + slotId + " stage " + stage);
        loadAd(nativeInfo, listener);
    }
}
