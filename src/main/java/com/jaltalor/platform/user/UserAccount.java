package com.jaltalor.platform.user;

import com.jaltalor.platform.common.cache.CacheValue;

/**
 * A logged-in account: its token and its profile.
 */
public class UserAccount {
    private final CacheValue token;
    private final UserProfile profile;

    public UserAccount(CacheValue token, UserProfile profile) {
        this.token = token;
        this.profile = profile;
    }

    public CacheValue getToken() { return token; }

    public UserProfile getProfile() { return profile; }

    /** The account's own avatar: its profile's, null without one. */
    public String getAvatarUrl() { return profile == null ? null : profile.getAvatarUrl(); }

    public String getNickname() { return profile == null ? null : profile.getNickname(); }
}
