/*
 * Declares the page actions a web page can ask for through the script bridge: login with a token
 * and profile, logout, a login prompt whose callback reports updated user info, closing, jumping
 * and buying.
 */
package com.jaltalor.platform.ui.webview.config;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.user.UserProfile;

/**
 * 网页通过 JS 桥请求的页面动作：登录、登出、关闭页面、跳转与购买
 */
public interface ViewModelHandler {

    void onLogin(CacheValue token, UserProfile profile);

    void logout();

    void showLoginPopup(ViewModelCallback callback);

    void finishPage();

    void jumpPage(int type, String value, String title);

    void buy(int itemType, String payContent, int albumType, String payTitle, String payCoverUrl, float payPrice);

    interface ViewModelCallback {
        void onUserInfoUpdated();
    }
}
