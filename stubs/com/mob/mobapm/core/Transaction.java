/* Stand-in for the MobTech APM SDK (not the vendor's code): a network transaction that records nothing. */
package com.mob.mobapm.core;

public class Transaction {
    private int transStatus;

    /** 0 = nothing traced yet; the stand-in never advances it. */
    public int getTransStatus() {
        return transStatus;
    }
}
