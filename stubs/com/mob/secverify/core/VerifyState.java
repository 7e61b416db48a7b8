/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the state of the current verification: access code, operator and page. */
package com.mob.secverify.core;

import com.mob.secverify.datatype.AccessCode;

import java.util.HashSet;
import java.util.Set;

public class VerifyState {
    private static final VerifyState INSTANCE = new VerifyState();
    private volatile AccessCode accessCode;
    private volatile String operator;
    private volatile boolean blocked;
    private volatile boolean pageOpened;
    private volatile boolean pageClosed;
    private final Set<String> disabledItems = new HashSet<>();

    public static VerifyState getInstance() {
        return INSTANCE;
    }

    public AccessCode getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(AccessCode accessCode) {
        this.accessCode = accessCode;
    }

    /** "CMCC", "CUCC" or "CTCC" once an operator answered; null here, where none does. */
    public String getOperator() {
        return operator;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /** Device facts the server config forbids reading, e.g. "simserial". */
    public Set<String> getDisabledItems() {
        return disabledItems;
    }

    public void setPageOpened(boolean pageOpened) {
        this.pageOpened = pageOpened;
    }

    public void setPageClosed(boolean pageClosed) {
        this.pageClosed = pageClosed;
    }
}
