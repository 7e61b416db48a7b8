package com.jaltalor.platform.user;

import com.jaltalor.platform.common.cache.CacheValue;

/**
 * The current login: set on a successful login, cleared on logout.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private UserAccount account;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** @return the logged-in user's id as text, or null when nobody is logged in */
    public static String getCurrentUserId() {
        UserProfile profile = INSTANCE.getProfile();
        return profile == null ? null : String.valueOf(profile.getId());
    }

    public synchronized void login(CacheValue token, UserProfile profile) {
        account = new UserAccount(token, profile);
    }

    public synchronized void logout() {
        account = null;
    }

    public synchronized UserAccount getAccount() {
        return account;
    }

    public synchronized UserProfile getProfile() {
        return account == null ? null : account.getProfile();
    }

    public UserProfile getUser() {
        return getProfile();
    }

    public synchronized CacheValue getToken() {
        return account == null ? null : account.getToken();
    }

    public boolean isLogin() {
        return getAccount() != null;
    }
}
