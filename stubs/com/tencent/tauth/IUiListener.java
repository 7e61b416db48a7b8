/* Stand-in for the Tencent QQ Connect SDK (not the vendor's code): the app's callback for a QQ request. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
