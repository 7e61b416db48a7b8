/*
 * Submits the agreements and returns the result, or false after logging any error other than
 * cancellation.
 */
package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.CancellationException

internal suspend fun acceptAgreementsStep(agreements: List<String>): Boolean =
    try {
        LegacyAuth.submitAgreements(agreements)
    } catch (t: CancellationException) {
        // Rethrown so cancellation, including a surrounding timeout, still stops the coroutine.
        throw t
    } catch (t: Throwable) {
        LePlayLog.w("LegacyAuth", "finalizeLogin: acceptAgreements threw $t → continue")
        false
    }
