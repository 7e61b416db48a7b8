package com.jaltalor.platform.user.third;

/**
 * A user logged in through the host app rather than the content platform.
 */
public interface XMThirdUser {
    String getAvatarUrl();

    String getThirdUid();

    String getNickName();
}
