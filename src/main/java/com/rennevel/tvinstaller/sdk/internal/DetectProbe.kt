/*
 * Runs the fast install detection for one device through the coordinator's detector and returns
 * its status.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.TvDevice

internal suspend fun detectProbe(coordinator: ScanCoordinator, device: TvDevice): InstallStatus =
    coordinator.leboDetector.detectFast(device)
