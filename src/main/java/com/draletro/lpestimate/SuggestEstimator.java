/*
 * Reports codec, network and combined video levels.
 */
package com.draletro.lpestimate;

/**
 * 统一管理网络数据和 解码数据
 */
public interface SuggestEstimator {

    VideoInfo getCodecLevel();

    VideoInfo getNetWorkLevel();

    VideoInfo getFinalLevel();

}
