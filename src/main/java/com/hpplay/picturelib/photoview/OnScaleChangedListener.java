package com.hpplay.picturelib.photoview;

/**
 * Told each time a PhotoView's pinch changes its scale, with the factor and the focus point.
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
