/*
 * Picks the next TV search step from whether devices are cached and whether a scan is running.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.voice2

import com.rennevel.touping.voice.TvSearchAction

object TvSearchActions {
    fun isWaitForActiveScan(action: TvSearchAction): Boolean =
        action == TvSearchAction.WAIT_FOR_ACTIVE_SCAN

    fun chooseSearchAction(
        hasCachedDevices: Boolean,
        isScanning: Boolean,
    ): TvSearchAction = when {
        // Checked first, so cached devices win even while a scan runs.
        hasCachedDevices -> TvSearchAction.REQUEST_HOME_DEVICE_LIST
        isScanning -> TvSearchAction.WAIT_FOR_ACTIVE_SCAN
        else -> TvSearchAction.START_NEW_SCAN
    }
}
