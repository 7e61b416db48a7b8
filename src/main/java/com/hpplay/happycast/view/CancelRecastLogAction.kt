/*
 * Holds a no-argument action whose only effect is one info log line.
 */
package com.hpplay.happycast.view

import com.hpplay.common.logcollector.LePlayLog

val cancelRecastLogAction: () -> Unit = {
    LePlayLog.i("CastContentView", "startCastPhotosActivity cancel recast")
}
