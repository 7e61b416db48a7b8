/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): the video area of a self-rendered ad. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
