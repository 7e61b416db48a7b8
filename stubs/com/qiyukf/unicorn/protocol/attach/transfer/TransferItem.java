/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a group an agent transfer can go to. */
package com.qiyukf.unicorn.protocol.attach.transfer;

public class TransferItem {
    private final long id;
    private final String label;

    public TransferItem(long id, String label) {
        this.id = id;
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
