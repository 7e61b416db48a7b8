/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the unicom authorization step; the carrier service is not available, so a login fails. */
package com.mob.secverify.login.impl.cucc;

import android.content.Context;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class CuccOAuthManager {
    private static final CuccOAuthManager INSTANCE = new CuccOAuthManager();
    private boolean pagePrepared;

    public static CuccOAuthManager getInstance() {
        return INSTANCE;
    }

    public void preparePage() {
        pagePrepared = true;
    }

    public void releasePage() {
        pagePrepared = false;
    }

    public void login(Context context, int type, String clientId, String clientSecret,
                      InternalCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }
}
