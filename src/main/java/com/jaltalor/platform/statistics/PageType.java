/*
 * Pages timed by this package's PageTracker, each sent under its enum name.
 */
package com.jaltalor.platform.statistics;

/**
 * 统计的页面
 */
public enum PageType {
    USER_PROFILE_PAGE
}
