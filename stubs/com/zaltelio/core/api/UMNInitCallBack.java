/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the init callback. */
package com.zaltelio.core.api;

public interface UMNInitCallBack {
    void onSucc();

    void onFail(int code, String message);
}
