package com.hpplay.sdk.source.api.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Local preview of a web presentation on a TextureView, for hosts that need the preview to move,
 * scale or fade with the rest of the layout.
 */
public class WebPresentationPreviewTextureView extends TextureView {

    public WebPresentationPreviewTextureView(Context context) {
        super(context);
    }

    public WebPresentationPreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
