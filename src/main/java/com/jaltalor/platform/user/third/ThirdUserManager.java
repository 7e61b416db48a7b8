/*
 * Keeps the host app's current user in one shared Session and announces each change on the bus.
 * login and logout write the session's volatile field before posting, so listeners that read the
 * session on the message see the new user. init clears the user without posting.
 */
package com.jaltalor.platform.user.third;

import com.jaltalor.platform.sdk.bus.BusManager;
import com.jaltalor.platform.sdk.bus.BusMessage;

/**
 * The host app's user, as the host reports logins and logouts. Each change is posted on the bus
 * with code 513 (the user changed).
 */
public class ThirdUserManager {
    public static final int CODE_USER_CHANGED = 513;
    private static final ThirdUserManager INSTANCE = new ThirdUserManager();
    private final Session session = new Session();

    public static ThirdUserManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        session.user = null;
    }

    public static void login(XMThirdUser user) {
        INSTANCE.session.user = user;
        // The message carries the new user; logout sends null in its place.
        BusManager.getDefault().post(1, new BusMessage(CODE_USER_CHANGED, user));
    }

    public static void logout() {
        INSTANCE.session.user = null;
        BusManager.getDefault().post(1, new BusMessage(CODE_USER_CHANGED, null));
    }

    public static boolean isLoggedIn() {
        return INSTANCE.session.user != null;
    }

    public static Session getSession() {
        return INSTANCE.session;
    }

    public static class Session {
        private volatile XMThirdUser user;

        public XMThirdUser getProfile() {
            return user;
        }
    }
}
