/*
 * Hands a TCL status check for one IP directly to the detector.
 */
package com.rennevel.tvinstaller.sdk.internal.identifier

import com.rennevel.tvinstaller.sdk.InstallStatus

internal suspend fun checkTclAction(detector: LeboDetector, ip: String): InstallStatus {
  return detector.checkTcl(ip)
}
