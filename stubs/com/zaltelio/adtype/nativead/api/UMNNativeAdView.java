/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the frame a native ad is rendered into. */
package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class UMNNativeAdView extends FrameLayout {
    public UMNNativeAdView(Context context) {
        super(context);
    }
}
