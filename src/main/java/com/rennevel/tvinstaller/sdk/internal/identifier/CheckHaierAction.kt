/*
 * Hands a Haier status check for one IP straight to the detector.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

internal suspend fun checkHaierAction(detector: LeboDetector, ip: String): InstallStatus {
  return detector.checkHaier(ip)
}
