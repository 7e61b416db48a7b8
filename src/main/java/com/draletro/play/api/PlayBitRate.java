package com.draletro.play.api;

/**
 * Bit rate tiers in rising order, ending with the original-quality stream.
 */
public enum PlayBitRate {

    /**
     * 低码率
     **/
    LOW,

    /**
     * 中码率
     **/
    MIDDLE,

    /**
     * 高码率
     **/
    HIGH,

    /**
     * 超高码率
     **/
    UltraHigh,

    /**
     * 原画
     **/
    Original,;

}
