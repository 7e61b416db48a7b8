package com.hpplay.sdk.source.api;

import android.view.MotionEvent;

/**
 * Touch events on the receiver's screen, mapped into the phone's touch area.
 */
public interface ISinkTouchEventListener {
    void onTouchEvent(MotionEvent motionEvent);
}
