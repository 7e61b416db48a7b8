package com.hpplay.picturelib.photoview;

/**
 * Told each time a one-finger drag moves over a PhotoView, with the distance since the last move.
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
