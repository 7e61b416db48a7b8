/*
 * Event carrying an ok flag and a message, plus timeout constants in milliseconds.
 */
package com.hpplay.event;

public class LoginFinalizedEvent {

    public static final long FINALIZE_TIMEOUT_MS = 40_000L;
    public static final long RESULT_WAIT_GRACE_MS = 5_000L;
    public static final long AGREEMENT_TIMEOUT_MS = 5_000L;
    /**
     * 40,000 + 5,000 + 5,000 = 50,000 ms.
     */
    public static final long RESULT_WAIT_TIMEOUT_MS = FINALIZE_TIMEOUT_MS + RESULT_WAIT_GRACE_MS + AGREEMENT_TIMEOUT_MS;

    public final boolean ok;

    public final String message;

    public LoginFinalizedEvent(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }
}
