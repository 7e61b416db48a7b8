/*
 * Holds process-wide gamepad display state in one lazily created instance: layout scale factors,
 * button alpha, visibility flags, keyboard state, a Context and a plugin package name. Callers set
 * the container width and height, and each setter derives a per-axis scale against a fixed base
 * size. Calling ensureScaleSize afterwards picks the smaller axis as the uniform scale. clear
 * resets a few flags and drops the shared instance, so the next getInstance builds a fresh object
 * with every field at its default.
 */
package com.controller.data;

import android.content.Context;

import com.draletro.core.api.APIFactory;

public class GamePadDataCenter {
    private static final String TAG = "GamePadDataCenter";
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads; clear sets it back to null.
     */
    public static volatile GamePadDataCenter sGamePadDataCenter;

    private Context mContext;
    /**
     * 虚拟按键透明度
     */
    private int mVirtualAlpah = -1;
    /**
     * 自动适配
     */
    private float scaleSize;

    private float scaleHor;
    private float scaleVer;

    /**
     * Reference layout size that the container dimensions are divided by to get scaleHor and
     * scaleVer.
     */
    private static final int BASE_WIDTH = 667;
    private static final int BASE_HEIGHT = 375;

    private int viewGroupWidth;
    private int viewGroupHeight;

    /**
     * 是否显示名称
     */
    public boolean showNameDesc;
    /**
     * 是否隐藏控制器
     */
    private boolean isHideController = true;
    /**
     * 加载控制器前是否隐藏
     */
    private boolean isHideBeforeLoadingControl;
    private boolean keyboardShow;

    private String packetName;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GamePadDataCenter getInstance() {
        if (sGamePadDataCenter == null) {
            synchronized (GamePadDataCenter.class) {
                if (sGamePadDataCenter == null) {
                    sGamePadDataCenter = new GamePadDataCenter();
                }
            }
        }
        return sGamePadDataCenter;
    }

    private GamePadDataCenter() {
    }

    public boolean isKeyboardShow() {
        return keyboardShow;
    }

    public void setKeyboardShow(boolean keyboardShow) {
        this.keyboardShow = keyboardShow;
    }

    public float getScaleSize() {
        return scaleSize;
    }

    /**
     * Call this after both setViewGroupWidth and setViewGroupHeight. Taking the minimum keeps the
     * scaled layout inside both axes: 1334x600 gives scaleHor 2.0 and scaleVer 1.6, so scaleSize
     * is 1.6.
     */
    public void ensureScaleSize() {
        scaleSize = Math.min(scaleHor, scaleVer);
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "ensureScaleSize :"+ scaleSize);
    }

    public float getScaleHor() {
        return scaleHor;
    }

    public float getScaleVer() {
        return scaleVer;
    }

    public int getViewGroupWidth() {
        return viewGroupWidth;
    }

    public void setViewGroupWidth(int viewGroupWidth) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setViewGroupWidth :"+ viewGroupWidth);
        // The 1.0f factor forces float division, so a width of 1000 gives about 1.499 instead of
        // being truncated to 1.
        scaleHor = viewGroupWidth / (BASE_WIDTH * 1.0f);
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "scaleWidth :"+ scaleHor);
        this.viewGroupWidth = viewGroupWidth;
    }

    public int getViewGroupHeight() {
        return viewGroupHeight;
    }

    public void setViewGroupHeight(int viewGroupHeight) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setViewGroupHeight :"+ viewGroupHeight);
        scaleVer = viewGroupHeight / (BASE_HEIGHT * 1.0f);
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "scaleHeight :"+ scaleVer);
        this.viewGroupHeight = viewGroupHeight;
    }

    public boolean isShowNameDesc() {
        return showNameDesc;
    }

    public void setShowNameDesc(boolean showNameDesc) {
        this.showNameDesc = showNameDesc;
    }

    public int getVirtualAlpah() {

        // Setting -1 explicitly also brings back the default of 70.
        if (mVirtualAlpah == -1) {
            return 70;
        }
        return mVirtualAlpah;
    }

    public void setVirtualAlpah(int virtualAlpah) {
        this.mVirtualAlpah = virtualAlpah;
    }

    public boolean isHideController() {

        return isHideController;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setHideController(boolean hideController) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setHideController :"+ hideController);
        isHideController = hideController;
    }

    public boolean isIsHideBeforeLoadingControl() {
        return isHideBeforeLoadingControl;
    }

    public void setIsHideBeforeLoadingControl(boolean isHideBeforeLoadingControl) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setIsHideBeforeLoadingControl :"+ isHideBeforeLoadingControl);
        this.isHideBeforeLoadingControl = isHideBeforeLoadingControl;
    }

    /**
     * Only these fields are reset on this object, so a caller still holding it keeps the old
     * scale, alpha, showNameDesc and packetName values. A later getInstance creates a new object
     * with all defaults.
     */
    public void clear() {
        mContext = null;
        isHideController = true;
        isHideBeforeLoadingControl = false;
        sGamePadDataCenter = null;
        keyboardShow = false;
    }

    public void setPluginPacketName(String packetName) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setPluginPacketName :" + packetName);
        this.packetName = packetName;
    }

    public String getPacketName() {
        return packetName;
    }
}
