/*
 * Callbacks to the host app: LightPlayView calls notifyLayoutChanged after orientation changes,
 * onFullScreen after full-screen updates and showTouchLayout after zoom tip actions.
 */
package com.draletro.play.api;

public interface OnChannelListener {
    void notifyLayoutChanged(boolean isLandScape);

    void allocateControlSuccess();

    void releaseControlSuccess();

    void layout(int width, int height, int screen_state, int set_width);

    void setScale(float upRate);

    void setPivot(float x, float y);

    void showOrHideTvKeyBoard();

    void showTouchLayout();

    void onDeviceInput();

    void onDeviceAllRemove();

    void onFullScreen(boolean isFull);
}
