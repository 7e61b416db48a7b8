package com.draletro.adapter.contract;

import com.draletro.core.input.TouchDispatcher;
import com.draletro.play.ui.InputCallbacks;

/**
 * What the play view needs of the view that shows the stream.
 */
public interface RenderViewContract {
    void init();

    void setDesiredAspectRatio(double aspectRatio);

    void setInputCallbacks(InputCallbacks inputCallbacks);

    void setTouchEventDispatcher(TouchDispatcher dispatcher);

    void updateScaleType(boolean isFullScreen, int width, int height);

    void updateWHVideoSize(int videoWidth, int videoHeight);
}
