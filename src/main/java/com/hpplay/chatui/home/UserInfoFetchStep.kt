package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.CancellationException

internal suspend fun userInfoFetchStep(token: String): Boolean =
    // Any error other than cancellation counts as a failed fetch.
    try {
        LegacyAuth.verifyToken(token)
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        LePlayLog.w("LegacyAuth", "finalizeLogin failed: $t")
        false
    }
