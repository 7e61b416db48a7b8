package com.hpplay.common.asyncmanager;

public interface AsyncRunnableListener {
    /**
     * @param resultCode 0: finished, 2: cancelled
     */
    void onRunResult(int resultCode);
}
