/*
 * Forwards a Sony check to the detector, inverting the flag: fastMode true passes false as the
 * second argument.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

internal suspend fun checkSonyAction(
  detector: LeboDetector,
  ip: String,
  fastMode: Boolean,
): InstallStatus {
  return detector.checkSony(
    ip,
    !fastMode,
  )
}
