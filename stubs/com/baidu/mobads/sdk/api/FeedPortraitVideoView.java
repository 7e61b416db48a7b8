/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): the feed video player view; it plays nothing. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedPortraitVideoView extends FrameLayout {
    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public long getCurrentPosition() {
        return 0;
    }
}
