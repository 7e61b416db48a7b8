/*
 * Per-request ids, label, start and end times, and text fields that ReportBuilder reads; the text
 * fields other than the ids and label default to empty.
 */
package com.lantedex.utils.report;

public class RequestTrace {
    public String requestId;
    public String adId;
    public String label;
    public long startTime;
    public long endTime;
    public String errorMessage = "";
    /** 竞价得到的价格（分），文本 */
    public String ecpm = "";
    public String adnSdkVersion = "";
    public String adapterVersion = "";

    public RequestTrace() {
    }
}
