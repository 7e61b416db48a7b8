/*
 * The two screen orientations, landscape and portrait.
 */
package com.draletro.play.api;

public enum PlayOrientation {
    /**
     * 横屏
     */
    LANDSCAPE,
    /**
     * 竖屏
     */
    PORTRAIT;
}
