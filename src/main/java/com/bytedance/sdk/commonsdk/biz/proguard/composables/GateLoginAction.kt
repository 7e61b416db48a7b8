/*
 * Defers a callback until the verification helper calls back after login. The request is tagged
 * with an integer token, so a request made later can supersede this one.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.app.Activity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.VerificationHelperFactory

/**
 * 未登录门禁: setILogin, 登录后若 token 仍为当前值则执行回调.
 */
internal class GateLoginAction(
    private val activity: Activity,
    private val token: Int,
    private val callback: () -> Unit,
) {
    fun start() {
        VerificationHelperFactory.getInstance().setILogin(
            {
                // loginPending is reset on every callback, whether or not the token still matches.
                LegacyDiscovery.loginPending = false
                // Drop callbacks whose token is no longer the current one.
                if (token == LegacyDiscovery.getCurrentLoginToken()) {
                    callback.invoke()
                } else {
                    LePlayLog.i("LegacyDiscovery", "stale gated connect dropped (token=$token cur=${LegacyDiscovery.getCurrentLoginToken()})")
                }
            },
            activity,
        )
    }
}
