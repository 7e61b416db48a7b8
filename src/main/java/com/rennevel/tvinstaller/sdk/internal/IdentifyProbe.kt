/*
 * Runs a quick identification of the host, passing any already known open ports and the SSDP
 * server header as hints.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.IdentifyHint
import com.rennevel.tvinstaller.sdk.IdentifyResult

internal suspend fun identifyProbe(
    coordinator: ScanCoordinator, ip: String, knownPorts: Set<Int>, server: String?,
): IdentifyResult = coordinator.identifier.identify(
    ip, hint = IdentifyHint.QUICK, knownPorts = knownPorts, ssdpServer = server,
)
