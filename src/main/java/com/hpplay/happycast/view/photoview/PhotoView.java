package com.hpplay.happycast.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view of the photo pages: PhotoView's library class (uk.co.senab.photoview) under the
 * app's name.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
