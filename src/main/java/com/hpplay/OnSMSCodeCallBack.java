/*
 * Callback for SMS code status updates, passing two int codes and a data object.
 */
package com.hpplay;

public interface OnSMSCodeCallBack {
    void onSMSStatusCallBack(int handleMessage, int obj, Object data);
}
