/*
 * Pages whose stay time Tracker reports under the enum name.
 */
package com.jaltalor.platform.statistics;

/**
 * 统计停留时长的页面
 */
public enum TrackPage {
    USER_BUY_VIP
}
