package com.hpplay.common.cls;

/**
 * The outcome of one CLS upload.
 */
public class Result {
    public final boolean isSuccess;

    public Result(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "Result{isSuccess=" + isSuccess + '}';
    }
}
