/*
 * Read-only source of VideoInfo levels for the network, codec and combined results.
 */
package com.draletro.estimate;

public interface SuggestEstimator {

    VideoInfo getNetWorkLevel();

    VideoInfo getCodecLevel();

    VideoInfo getFinalLevel();

}
