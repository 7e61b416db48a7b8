/*
 * Passes a Konka status check for one IP directly to the detector.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

internal suspend fun checkKonkaAction(detector: LeboDetector, ip: String): InstallStatus {
  return detector.checkKonka(ip)
}
