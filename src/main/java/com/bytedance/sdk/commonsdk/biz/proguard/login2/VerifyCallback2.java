/*
 * Receives a verification result as a Bundle plus a result code.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.login2;

import android.os.Bundle;

public interface VerifyCallback2 {
    void onVerifyCallback(Bundle bundle, int resultCode);
}
