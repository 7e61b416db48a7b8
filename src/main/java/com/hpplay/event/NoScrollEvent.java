/*
 * Event carrying a single canScroll flag, set by its constructor.
 */
package com.hpplay.event;

/**
 * 设置Viewpage是否可以滑动
 */
public class NoScrollEvent {

    public boolean canScroll;

    public NoScrollEvent(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
