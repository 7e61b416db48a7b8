package com.bytedance.sdk.commonsdk.biz.proguard.recast;

import android.app.Activity;

import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LoginFinalizedEvent;

/**
 * The login pages' wait for the final login verdict, kept by {@link LoginWaitGuard}.
 */
public final class g {

    private g() {
    }

    /** The verdict arrived: closes the wait and, on success, finishes the page when asked. */
    public static void f(Activity page, LoginFinalizedEvent result, boolean finishOnSuccess) {
        LoginWaitGuard.onLoginFinalized(page, result, finishOnSuccess);
    }

    /** The login request succeeded: shows the wait until the verdict arrives. */
    public static void h(Activity page, GetUserInfoEvent userInfo) {
        LoginWaitGuard.onLoginInfoReceived(page, userInfo);
    }

    /** The page goes away: drops its pending wait. */
    public static void i(Activity page) {
        LoginWaitGuard.onPageDestroyed(page);
    }
}
