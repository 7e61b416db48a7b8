/*
 * Shows a login-required toast, then asks the channel's activity navigator to open the login page
 * from the activity given to with.
 */
package com.jaltalor.platform.utils;

import android.app.Activity;

import com.jaltalor.platform.sdk.channel.ChannelNavigation;

/**
 * 登录提示：提示需要登录并打开登录页
 */
public class LoginPrompt {
    private final Activity activity;

    private LoginPrompt(Activity activity) {
        this.activity = activity;
    }

    public static LoginPrompt with(Activity activity) {
        return new LoginPrompt(activity);
    }

    public void show() {
        ToastUtil.showToast("请先登录");
        ChannelNavigation.Navigator.activityNavigator.openLoginPage(activity);
    }
}
