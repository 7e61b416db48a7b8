/*
 * Callback that delivers a verification result as a Bundle together with an int verification type.
 */
package com.hpplay;

import android.os.Bundle;

public interface OnVerifyResultCallback {
    void onVerifyCallback(Bundle jsonObject, int verifyType);
}
