package com.tencent.tcr.sdk.api;

/**
 * 触屏接口，用户上报点击屏幕事件/抬起屏幕事件/移动屏幕事件
 */
public interface TouchScreen {

    /**
     * 上报点击屏幕事件/抬起屏幕/移动屏幕的事件
     *
     * @param x               调用上报时的屏幕坐标x
     * @param y               调用上报时的屏幕坐标y
     * @param widthPixels     当前分辨率的宽
     * @param heightPixels    当前分辨率的高
     * @param actionCode      触屏行为
     * @param activePointerId 触点id
     * @param ts              点击屏幕事件的时间戳
     */
    void touch(float x, float y, int widthPixels, int heightPixels, int actionCode, int activePointerId, long ts);

}
