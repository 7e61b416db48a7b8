/*
 * Button events; the trackers send each under its enum name, with a prefix in PageTracker and
 * unchanged in Tracker.
 */
package com.jaltalor.platform.statistics;

/**
 * 统计的曝光与点击事件
 */
public enum TrackEvent {
    PLAYER_PAY_BTN_BUY, PLAYER_PAY_BTN_VIP,
    USER_PROFILE_BTN_BUY, USER_PROFILE_BTN_BUY_VIP, USER_PROFILE_BTN_RECENT_PLAY, USER_PROFILE_BTN_SUBSCRIBE,
    USER_PROFILE_BTN_EXIT
}
