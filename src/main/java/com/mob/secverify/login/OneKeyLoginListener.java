/*
 * Actions a one-key login flow can call: cancel, customize or switch login, plus a number string
 * and a result callback.
 */
package com.mob.secverify.login;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.VerifyResult;

public interface OneKeyLoginListener {
    String getFakeNumber();

    void cancelLogin();

    void customizeLogin();

    void doOtherLogin();

    InternalCallback<VerifyResult> getCallback();
}
