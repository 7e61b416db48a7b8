package com.hpplay.happycast.view

import com.hpplay.common.logcollector.LePlayLog

/**
 * Only logs under the CastContentView2 tag. Cancelling the recast starts nothing else.
 */
val cancelRecastLogActionAlt: () -> Unit = {
    LePlayLog.i("CastContentView2", "startCastPhotosActivity cancel recast")
}
