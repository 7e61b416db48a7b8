/*
 * Holds a third-party user's uid as an immutable value fixed at construction.
 */
package com.jaltalor.platform.sdk;

/**
 * 第三方用户信息
 */
public class ThirdUserInfo {
    private final String uid;

    public ThirdUserInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
