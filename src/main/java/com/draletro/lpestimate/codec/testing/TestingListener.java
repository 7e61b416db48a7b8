package com.draletro.lpestimate.codec.testing;

/**
 * What a decode test tells its owner: started, ready, it needs its surface shown, progress and the
 * result.
 */
public interface TestingListener {
    void onStarted();

    void onEstimatorReady(TestingEstimator estimator);

    void showSurface();
}
