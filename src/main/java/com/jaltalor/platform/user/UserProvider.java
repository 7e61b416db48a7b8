package com.jaltalor.platform.user;

import com.jaltalor.platform.sdk.ThirdUserInfo;

/**
 * 用户提供者：宿主登录的第三方用户
 */
public interface UserProvider {
    /**
     * @param thirdUserInfo the host's user, null when the host's user logged out
     */
    void loginThirdUser(ThirdUserInfo thirdUserInfo);

    ThirdUserInfo getThirdUserInfo();
}
