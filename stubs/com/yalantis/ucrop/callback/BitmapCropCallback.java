/* Stand-in for the uCrop library (not the vendor's code): the result of cropping and saving. */
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailed(Throwable t);
}
