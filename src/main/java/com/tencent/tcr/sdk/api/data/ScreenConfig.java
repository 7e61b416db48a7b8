/*
 * Holds the orientation and pixel size of the cloud screen. The orientation is a free-form string
 * that no code in this class checks.
 */
package com.tencent.tcr.sdk.api.data;

/**
 * 屏幕配置，包含横屏/竖屏及分辨率信息。
 */
public class ScreenConfig {
    //云化的手机/游戏类应用的横屏/竖屏信息
    public String orientation;
    //云化的手机/游戏类应用的屏幕宽度
    public int screenWidth;
    //云化的手机/游戏类应用的屏幕高度
    public int screenHeight;

    public ScreenConfig(String orientation, int screenWidth, int screenHeight) {
        this.orientation = orientation;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
