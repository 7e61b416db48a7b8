package com.hpplay.sdk.source.api;

/**
 * Receives every SDK log line, for apps that keep their own log.
 */
public interface ILogCallback {
    void onCastLog(int level, String tag, String msg);
}
