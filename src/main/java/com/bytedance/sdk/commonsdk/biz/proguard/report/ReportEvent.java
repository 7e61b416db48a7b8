/*
 * Holds one event's page name and title, event name and type, properties and an optional result
 * listener; the constructor stamps the creation time in milliseconds, which DataReporter sends as
 * event_time.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.report;

import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;

import java.util.Map;

public class ReportEvent {
    public Long timestamp;
    public String pageName;
    public String pageTitle;
    public String eventName;
    public String eventType;
    public Map<String, Object> properties;
    public AsyncHttpRequestListener listener;

    public ReportEvent(String pageName, String pageTitle, String eventName, String eventType, Map<String, Object> properties) {
        this.pageName = pageName;
        this.pageTitle = pageTitle;
        this.eventName = eventName;
        this.eventType = eventType;
        this.properties = properties;
        this.timestamp = System.currentTimeMillis();
    }
}
