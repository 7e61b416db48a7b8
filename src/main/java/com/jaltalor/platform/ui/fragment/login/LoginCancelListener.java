/*
 * Declares a single callback method, callUserCancel, for implementers.
 */
package com.jaltalor.platform.ui.fragment.login;

public interface LoginCancelListener {
    void callUserCancel();
}
