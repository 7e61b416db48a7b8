package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.LoginFinalizedEvent
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

/**
 * Post-login chain, run inside a launched coroutine. Each step may be skipped (e.g.
 * acceptAgreements has no agreements) or timeboxed; failures degrade without aborting the chain:
 *
 *  1. acceptAgreements (no agreements → skip; timeout/error → continue)
 *  2. userInfoFetch    (timeout/error → treat as failed)
 *  3. finalize         ([LegacyAuth]'s markLoggedIn/rollback)
 *  4. [LoginFinalizedEvent] / callback
 */
internal suspend fun finalizeLoginTask(
    agreements: List<String>,
    token: String,
    onResult: (Boolean) -> Unit
) {
    // Suspend once before the chain starts.
    yield()

    // 1. acceptAgreements (best-effort)
    if (agreements.isNotEmpty()) {
        // The result is never read, so null, false and true all continue to step 2.
        val accepted = withTimeoutOrNull(5_000L) { acceptAgreementsStep(agreements) }
        if (accepted == null) {
            LePlayLog.w(
                "LegacyAuth",
                "finalizeLogin: acceptAgreements timeout ${5_000}ms → continue"
            )
        }
    }

    // 2. userInfoFetch (timeout → [success] = false)
    val success = withTimeoutOrNull(40_000L) { userInfoFetchStep(token) } ?: run {
        // Reached only on timeout, because step errors already turn into false inside
        // userInfoFetchStep.
        LePlayLog.w(
            "LegacyAuth",
            "finalizeLogin: timeout ${40_000}ms → treat as failed"
        )
        false
    }

    // 3. finalize — success → mark logged in; failure → rollback. Errors are logged and the
    // chain continues.
    try {
        // A throw here is only logged, and the event and callback below still get the same success
        // value.
        if (success) LegacyAuth.markLoggedIn() else LegacyAuth.rollbackFailedLogin()
    } catch (t: Throwable) {
        LePlayLog.w(
            "LegacyAuth",
            "finalizeLogin: ${if (success) "markLoggedIn" else "rollback"} threw",
            t
        )
    }
    LePlayLog.i(
        "LegacyAuth",
        if (success) "finalizeLogin: profile ready → logged in" else "finalizeLogin: getUserInfo failed → login failed"
    )

    // 4. event / callback, each guarded separately
    try {
        // The message is set only on failure, and success posts null.
        LeboEvent.getDefault().post(
            LoginFinalizedEvent(success, if (!success) "登录失败，请重试" else null)
        )
    } catch (t: Throwable) {
        LePlayLog.w("LegacyAuth", "finalizeLogin: post LoginFinalizedEvent threw", t)
    }
    // Runs even if posting the event threw.
    try {
        onResult.invoke(success)
    } catch (t: Throwable) {
        LePlayLog.w("LegacyAuth", "finalizeLogin: onResult threw", t)
    }
}
