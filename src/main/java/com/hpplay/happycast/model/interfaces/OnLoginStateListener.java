/*
 * A single callback that reports whether the user is currently logged in.
 */
package com.hpplay.happycast.model.interfaces;

public interface OnLoginStateListener {
    void loginState(boolean isLogin);
}
