package com.draletro.play.api;

/**
 * Play modes such as cropping, assist, versus, spectating and collaboration.
 */
public enum PlayMode {


    /**
     * 裁剪模式
     */
    CutScreen,

    /**
     * 辅助模式
     */
    Assist,

    /**
     * 对抗模式
     */
    Against,


    /**
     * 观战模式
     */
    Watch,


    /**
     * 协同模式
     */
    Meeting,
}
