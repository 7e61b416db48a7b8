package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.common.GlobalConstant
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.VerificationHelperFactory

/**
 * Both branches leave the refresh-pending flag false.
 */
internal object LoginResultHandler : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // Clear the consumed agreement state.
            GlobalConstant.isAgreement = false
            GlobalConstant.loginAgreements = null

            VerificationHelperFactory.getInstance().isLogin(ActivityLifecycle.getInstance().currentActivity)
            if (LegacyAuth.isRefreshPending()) {
                // A refresh was deferred while the login flow was in flight; run it now.
                LegacyAuth.setRefreshPending(false)
                LePlayLog.i("LegacyAuth", "loginSuccess: run deferred refreshOnly after finalize")
                // The flag is cleared before the call, so each deferral triggers refreshOnly once.
                LegacyAuth.refreshOnly()
            }
        } else {
            // Failure clears any pending-deferral state.
            LegacyAuth.setRefreshPending(false)
            // Decide by the current host Activity whether to keep the pending login.
            val topActivity = ActivityLifecycle.getInstance().currentActivity
            // Outside ChatUiActivity this returns early, so abortLogin and removeILogin are
            // skipped and the pending login stays.
            if (topActivity !is ChatUiActivity) {
                LePlayLog.i(
                    "LegacyAuth",
                    "loginSuccess: finalize failed, login UI still foreground → keep pending login"
                )
                return
            }
            // Runs only when ChatUiActivity is the current activity.
            LegacyDiscovery.abortLogin()
            VerificationHelperFactory.getInstance().removeILogin()
        }
    }
}
