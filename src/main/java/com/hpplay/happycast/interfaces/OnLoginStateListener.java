package com.hpplay.happycast.interfaces;

/**
 * Notified with the current login state.
 */
public interface OnLoginStateListener {
    /**
     * 
     * @param state false为未登录 true为已登录
     */
    void loginState(boolean state);
}
