package com.hpplay.happycast.view

import com.hpplay.common.logcollector.LePlayLog

/**
 * Only logs under the CastContentView tag. Cancelling the recast starts nothing else.
 */
val cancelRecastLogActionAlt: () -> Unit = {
    LePlayLog.i("CastContentView", "startCastPhotosActivity cancel recast")
}
