/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the app's callback for a verification. */
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback {
    private volatile boolean canceled;

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();

    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);

    /** Any other error of the SDK's own code, handed on as a VerifyException. */
    public void onFailure(Throwable t) {
        if (t instanceof VerifyException) {
            onFailure((VerifyException) t);
        } else {
            onFailure(new VerifyException(0, t == null ? null : t.getMessage(), t));
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
