/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the frame that the SDK lays its ad views in. */
package com.zaltelio.core.common.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class UMNFrameLayout extends FrameLayout {
    public UMNFrameLayout(Context context) {
        super(context);
    }
}
