/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): the feed video view; keeps its item, mute state and listener, plays nothing. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private final FeedPortraitVideoView mVideoView;
    private NativeResponse item;
    private INativeVideoListener listener;
    private boolean mute;

    public XNativeView(Context context) {
        super(context);
        mVideoView = new FeedPortraitVideoView(context);
        addView(mVideoView);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void render() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
