package com.jaltalor.platform.ui.fragment.login;

import android.support.v4.app.Fragment;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.user.UserProfile;

/**
 * The page that hosts the login fragments: told of a successful login, and asked to show the next step.
 */
public interface LoginListener {
    void callLoginSuccess(CacheValue cacheValue, UserProfile userProfile);

    void replaceFragment(Fragment fragment, boolean closePageAnim);
}
