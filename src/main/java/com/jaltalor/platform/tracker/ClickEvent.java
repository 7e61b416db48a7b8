/*
 * Play page button clicks; tracker.PageTracker sends each under its enum name.
 */
package com.jaltalor.platform.tracker;

/**
 * 统计的点击事件
 */
public enum ClickEvent {
    PLAY_PAGE_BTN_ALBUM, PLAY_PAGE_BTN_TOGGLE, PLAY_PAGE_BTN_NEXT, PLAY_PAGE_BTN_PREV, PLAY_PAGE_BTN_MODE, PLAY_PAGE_BTN_LIST
}
