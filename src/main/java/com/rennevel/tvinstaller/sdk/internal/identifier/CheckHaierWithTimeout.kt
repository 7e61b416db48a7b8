/*
 * Bounds the Haier check by a time limit, turning an overrun into an Unknown status.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun checkHaierWithTimeout(
  apiTimeout: Long,
  detector: LeboDetector,
  ip: String,
): InstallStatus {
  // Waits apiTimeout plus 2000 ms, so an apiTimeout of 3000 gives 5000 ms.
  return withTimeoutOrNull(apiTimeout + 2_000) {
    checkHaierAction(detector, ip)
  } ?: InstallStatus.Unknown
}
