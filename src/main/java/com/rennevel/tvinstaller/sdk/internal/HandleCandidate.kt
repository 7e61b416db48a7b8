/*
 * Probes one discovered host and publishes it as a found device unless it was already seen.
 * Identification and install detection run concurrently under one semaphore permit. Deduplication
 * and the channel send then happen under the shared mutex, so callers sharing the same sets emit
 * each host once.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.InstallStatus
import com.rennevel.tvinstaller.sdk.ScanEvent
import com.rennevel.tvinstaller.sdk.TvDevice
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

internal suspend fun handleCandidate(
    dedupLock: Mutex,
    candidateCount: AtomicInteger,
    coordinator: ScanCoordinator,
    sem: Semaphore,
    seenIps: HashSet<String>,
    seenUuids: HashSet<String>,
    emittedCount: AtomicInteger,
    channel: ProducerScope<ScanEvent>,
    ip: String,
    server: String?,
    uuid: String?,
    ports: Set<Int>?,
    source: String,
) {
    // The permit is released before dedup, so a duplicate host is still fully probed before being
    // dropped.
    val (ident, status) = sem.withPermit { coroutineScope {
        val identJ = async { identifyProbe(coordinator, ip, ports.orEmpty(), server) }
        val detectJ = async {
            // detectFast 需要 TvDevice 形态：用一个临时构造（仅含 ip+ports）
            detectProbe(
                coordinator,
                TvDevice(
                    ip = ip,
                    openPorts = ports?.toList().orEmpty(),
                ),
            )
        }
        identJ.await() to detectJ.await()
    } }
    dedupLock.withLock {
        if (!seenIps.add(ip)) return
        // The IP is already recorded when a repeated UUID triggers this return, so a later hit on
        // that IP is dropped too.
        if (uuid != null && !seenUuids.add(uuid)) return
        // Installed maps to true, NotInstalled to false and any other status to null; each
        // evidence item is tagged with the caller's source.
        val device = TvDevice(
            ip = ip,
            brand = ident.brand,
            openPorts = ports?.toList().orEmpty(),
            leboInstalled = if (status is InstallStatus.Installed) true else if (status is InstallStatus.NotInstalled) false else null,
            leboVersion = (status as? InstallStatus.Installed)?.version,
            evidence = ident.evidence.associateWith { source },
        )
        // emittedCount counts only events actually sent.
        if (!channel.isClosedForSend) {
            channel.send(ScanEvent.DeviceFound(device))
            emittedCount.incrementAndGet()
        }
    }
}
