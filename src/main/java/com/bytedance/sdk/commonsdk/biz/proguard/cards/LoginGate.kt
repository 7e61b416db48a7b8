package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import com.hpplay.helper.VerificationHelperFactory

/** Runs [onLoggedIn] once the user is signed in, asking for sign-in first when needed. */
internal fun requestLoginState(activity: Activity, onLoggedIn: () -> Unit) {
    VerificationHelperFactory.getInstance().setILogin({ onLoggedIn() }, activity)
}
