package com.bytedance.sdk.commonsdk.biz.proguard.user;

import com.hpplay.common.util.SpUtils;

/**
 * The signed-in account, as the login flow stores it ("user_id" in the app's preferences).
 */
public final class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    /** The account's user id; empty while signed out. */
    public String getKuid() {
        return SpUtils.getString("user_id", "");
    }
}
