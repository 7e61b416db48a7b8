package com.hpplay.happycast.view.photoview;

import android.widget.ImageView;

/**
 * PhotoView's attacher (uk.co.senab.photoview) under the app's name; its listener types, such as
 * OnViewTapListener, are the library's.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
