/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): base of an operator's one-click login, with the device services it needs. */
package com.mob.secverify.login;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;

public abstract class BaseOneKeyImpl {
    protected Context context;
    protected TelephonyManager telephonyManager;
    protected String clientId;
    protected String clientSecret;

    protected BaseOneKeyImpl() {
        context = MobSDK.getContext();
        if (context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    public abstract void fetchAccessCode(InternalCallback<AccessCode> callback);

    public abstract void getAccessToken(InternalCallback<VerifyResult> callback);

    public abstract void prepareLoginPage();

    public abstract void releaseLoginPage();

    public abstract void setTimeout(int timeout);
}
