/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): picks the operator for a login; no operator service answers here, so it fails as not available. */
package com.mob.secverify.login.impl;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class LoginImplDispatcher {
    private static final LoginImplDispatcher INSTANCE = new LoginImplDispatcher();

    public static LoginImplDispatcher getInstance() {
        return INSTANCE;
    }

    public void fetchAccessCode(InternalCallback<AccessCode> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }
}
