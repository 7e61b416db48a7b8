package com.hpplay.sdk.source.api.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Local preview of a web presentation, drawn into this view's surface by the capture's GL tee.
 */
public class WebPresentationPreviewSurfaceView extends SurfaceView {

    public WebPresentationPreviewSurfaceView(Context context) {
        super(context);
    }

    public WebPresentationPreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
