/*
 * Bounds the TCL check by a time limit, yielding Unknown on overrun.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun checkTclWithTimeout(
  apiTimeout: Long,
  detector: LeboDetector,
  ip: String,
): InstallStatus {
  // The limit is apiTimeout itself, with no added margin, unlike the Haier, Konka and Sony
  // wrappers.
  return withTimeoutOrNull(apiTimeout) { checkTclAction(detector, ip) }
    ?: InstallStatus.Unknown
}
