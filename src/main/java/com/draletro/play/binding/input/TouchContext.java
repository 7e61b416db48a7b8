package com.draletro.play.binding.input;

/**
 * One finger's slot of the stream's touch handling, in view coordinates.
 */
public interface TouchContext {
    boolean touchDownEvent(int eventX, int eventY);

    void touchMoveEvent(int eventX, int eventY);

    void touchUpEvent(int eventX, int eventY);

    void cancelTouch();
}
