/*
 * Runs the Sony check under a time limit, giving Unknown when it overruns.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun checkSonyWithTimeout(
  apiTimeout: Long,
  detector: LeboDetector,
  ip: String,
  fastMode: Boolean,
): InstallStatus {
  // The limit is apiTimeout plus 1000 ms, whatever fastMode is.
  return withTimeoutOrNull(apiTimeout + 1_000) {
    checkSonyAction(detector, ip, fastMode)
  } ?: InstallStatus.Unknown
}
