/*
 * Supplies the module's UserProvider. By default this is one that stores the host user's uid in
 * private shared preferences, so it outlives a restart. ProviderHolder keeps a single provider,
 * created lazily, which set can replace; get and set are synchronized on the class so they cannot
 * race.
 */
package com.jaltalor.platform.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.platform.sdk.ThirdUserInfo;
import com.jaltalor.platform.util.AppContext;

/**
 * 用户提供者的工厂：默认的提供者把第三方用户id存在本地，重启后仍然有效
 */
public class UserProviderFactory {

    public static UserProvider create() {
        return new StoredUserProvider();
    }

    public static class ProviderHolder {
        private static UserProvider provider;

        public static synchronized Object get() {
            if (provider == null) {
                // The provider is created only when none is held; after set(null), the next get
                // creates a fresh stored provider.
                provider = create();
            }
            return provider;
        }

        /**
         * Puts another provider in place, e.g. one of the host.
         */
        public static synchronized void set(UserProvider userProvider) {
            provider = userProvider;
        }
    }

    static class StoredUserProvider implements UserProvider {
        private static final String KEY_UID = "third_uid";

        private SharedPreferences prefs() {
            return AppContext.get().getSharedPreferences("jaltalor_third_user", Context.MODE_PRIVATE);
        }

        @Override
        public void loginThirdUser(ThirdUserInfo thirdUserInfo) {
            if (thirdUserInfo == null) {
                prefs().edit().remove(KEY_UID).apply();
            } else {
                // Only the uid is stored, so getThirdUserInfo rebuilds an info object holding the
                // uid alone.
                prefs().edit().putString(KEY_UID, thirdUserInfo.getUid()).apply();
            }
        }

        @Override
        public ThirdUserInfo getThirdUserInfo() {
            String uid = prefs().getString(KEY_UID, null);
            return uid == null ? null : new ThirdUserInfo(uid);
        }
    }
}
