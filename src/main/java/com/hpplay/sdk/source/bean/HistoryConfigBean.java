package com.hpplay.sdk.source.bean;

/**
 * Whether connected receivers are reported to the user's device history, and under which account.
 */
public class HistoryConfigBean {
    public boolean isReport;
    public String numberId;
}
