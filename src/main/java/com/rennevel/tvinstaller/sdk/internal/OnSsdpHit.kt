/*
 * Forwards one SSDP hit to the shared candidate handler, tagged as SSDP evidence.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.ScanEvent
import com.rennevel.tvinstaller.sdk.internal.scanner.SsdpScanner
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

internal suspend fun onSsdpHit(
    hit: SsdpScanner.Hit,
    dedupLock: Mutex,
    candidateCount: AtomicInteger,
    coordinator: ScanCoordinator,
    sem: Semaphore,
    seenIps: HashSet<String>,
    seenUuids: HashSet<String>,
    emittedCount: AtomicInteger,
    channel: ProducerScope<ScanEvent>,
) {
    // SSDP supplies no ports, so identification gets an empty port set and detection gets a device
    // with no open ports. The hit's UUID allows dedup by UUID as well as by IP.
    handleCandidate(
        dedupLock = dedupLock,
        candidateCount = candidateCount,
        coordinator = coordinator,
        sem = sem,
        seenIps = seenIps,
        seenUuids = seenUuids,
        emittedCount = emittedCount,
        channel = channel,
        ip = hit.ip,
        server = hit.server,
        uuid = hit.uuid,
        ports = null,
        source = "ssdp",
    )
}
