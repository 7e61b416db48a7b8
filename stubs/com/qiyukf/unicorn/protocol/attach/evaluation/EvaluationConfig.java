/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): how a session is evaluated. */
package com.qiyukf.unicorn.protocol.attach.evaluation;

import java.util.ArrayList;
import java.util.List;

public class EvaluationConfig {
    private List<?> evaluationEntryList = new ArrayList<>();
    private int type;
    private String title;
    private int resolvedEnabled;
    private int resolvedRequired;
    private long timeoutMinutes;

    public List<?> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public long getTimeoutMinutes() {
        return timeoutMinutes;
    }
}
