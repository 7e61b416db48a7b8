package com.hpplay.view.refreshLayout;

/**
 * Callbacks a header receives over a refresh cycle: prepare, begin, complete, reset, plus position
 * changes while pulling.
 */
public interface UIHandler {
    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     */
    void onUIReset(MyFrameLayout frame);

    /**
     * prepare for loading
     */
    void onUIRefreshPrepare(MyFrameLayout frame);

    /**
     * perform refreshing UI
     */
    void onUIRefreshBegin(MyFrameLayout frame);

    /**
     * perform UI after refresh
     */
    void onUIRefreshComplete(MyFrameLayout frame);

    /**
     * the position of content view is changing
     */
    void onUIPositionChange(MyFrameLayout frame, boolean isUnderTouch, byte status, Indicator ptrIndicator);
}
