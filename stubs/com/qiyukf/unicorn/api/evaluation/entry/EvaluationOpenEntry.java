/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): what an app-side evaluation page is opened with. */
package com.qiyukf.unicorn.api.evaluation.entry;

import java.util.List;

public class EvaluationOpenEntry {
    private List<?> evaluationEntryList;
    private int type;
    private String title;
    private String exchange;
    private long sessionId;
    private int resolvedEnabled;
    private int resolvedRequired;

    public List<?> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public void setEvaluationEntryList(List<?> list) {
        this.evaluationEntryList = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public void setResolvedEnabled(int resolvedEnabled) {
        this.resolvedEnabled = resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public void setResolvedRequired(int resolvedRequired) {
        this.resolvedRequired = resolvedRequired;
    }
}
