/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a bid price; the stand-in never bids. */
package com.zaltelio.core.bean;

public class UMNEcpmInfo {
    private final String ecpm;

    public UMNEcpmInfo(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
