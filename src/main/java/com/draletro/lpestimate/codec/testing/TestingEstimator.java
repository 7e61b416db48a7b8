package com.draletro.lpestimate.codec.testing;

import android.view.Surface;

/**
 * A decode test: init, start (asks for a surface), then startRender once the surface is set.
 */
public interface TestingEstimator {
    void init();

    void start();

    void setSurface(Surface surface);

    void startRender();

    void destroy();
}
