/*
 * Pages that tracker.PageTracker times, each keyed by its enum name.
 */
package com.jaltalor.platform.tracker;

/**
 * 统计的页面
 */
public enum PageType {
    MUSIC_PLAY_PAGE
}
