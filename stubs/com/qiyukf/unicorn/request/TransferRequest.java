/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a request for a human agent. */
package com.qiyukf.unicorn.request;

public class TransferRequest {
    private final String sessionId;
    private boolean manual;
    private TransferOption option;
    private int source;
    private int entryId;

    public TransferRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setOption(TransferOption option) {
        this.option = option;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }
}
