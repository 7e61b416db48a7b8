/*
 * Holds one report's parameter map, whether addTask should add the auth session ID (on by
 * default), and an optional HTTP listener carried with it.
 */
package com.hpplay.sdk.source.common.datareport;

import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;

import java.util.Map;

public class ReportBean {
    public Map<String, String> params;
    public boolean reportAuthSessionId = true;
    public AsyncHttpRequestListener listener;

    public ReportBean(Map<String, String> params) {
        this.params = params;
    }

    public ReportBean(Map<String, String> params, AsyncHttpRequestListener listener) {
        this.params = params;
        this.listener = listener;
    }
}
