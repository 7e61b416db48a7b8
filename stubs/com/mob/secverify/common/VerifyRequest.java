/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): one verification attempt: its step and the errors it met, logged when reported. */
package com.mob.secverify.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VerifyRequest {
    private String step;
    private final List<String> errors = new ArrayList<>();

    public void setStep(String step) {
        this.step = step;
    }

    public synchronized void recordError(int code, Throwable error) {
        errors.add(code + ":" + (error == null ? "" : error.getMessage()));
    }

    /** No statistics service here: the record goes to logcat. */
    public synchronized void report() {
        Log.d("SecVerify", "request step=" + step + " errors=" + errors);
    }
}
