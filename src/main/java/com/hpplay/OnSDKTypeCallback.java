/*
 * Reports which SDK type handles verification through onTypeCallBack, and declares both the type
 * codes and the verification event codes.
 */
package com.hpplay;

public interface OnSDKTypeCallback {
    int MOBSDK_TYPE = 1;
    int JPBSDK_TYPE = 2;

    int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    int EVENT_GET_VERIFICATION_CODE = 2;
    int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    int EVENT_CANCEL_VERIFICATION_CODE = 4;
    int RESULT_COMPLETE = -1;
    void onTypeCallBack(int sdkType);
    
}
