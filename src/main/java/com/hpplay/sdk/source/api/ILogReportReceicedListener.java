package com.hpplay.sdk.source.api;

/**
 * The log upload of one event id was received by the log server.
 */
public interface ILogReportReceicedListener {
    void onReceive(String eid);
}
