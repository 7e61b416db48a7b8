/*
 * Runs the Konka check under a time limit, yielding Unknown if it overruns.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun checkKonkaWithTimeout(
  apiTimeout: Long,
  detector: LeboDetector,
  ip: String,
): InstallStatus {
  // The limit is apiTimeout plus 1000 ms.
  return withTimeoutOrNull(apiTimeout + 1_000) {
    checkKonkaAction(detector, ip)
  } ?: InstallStatus.Unknown
}
