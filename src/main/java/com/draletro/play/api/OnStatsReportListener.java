/*
 * Single-method listener that receives each statistics report as one string message.
 */
package com.draletro.play.api;

public interface OnStatsReportListener {
    //接收SDK的统计数据
    void onStatsReport(String msg);
}
