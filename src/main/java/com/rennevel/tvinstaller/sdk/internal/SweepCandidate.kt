/*
 * Forwards a host found by the sweep, together with its open ports, to the shared candidate
 * handler.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.ScanEvent
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

internal suspend fun sweepCandidate(
    dedupLock: Mutex,
    candidateCount: AtomicInteger,
    coordinator: ScanCoordinator,
    sem: Semaphore,
    seenIps: HashSet<String>,
    seenUuids: HashSet<String>,
    emittedCount: AtomicInteger,
    channel: ProducerScope<ScanEvent>,
    host: String,
    openPorts: Set<Int>,
) {
    // A sweep has no server header or UUID, so the host is deduplicated by IP alone. Its open
    // ports go to both probes and are recorded on the device.
    handleCandidate(
        dedupLock = dedupLock,
        candidateCount = candidateCount,
        coordinator = coordinator,
        sem = sem,
        seenIps = seenIps,
        seenUuids = seenUuids,
        emittedCount = emittedCount,
        channel = channel,
        ip = host,
        server = null,
        uuid = null,
        ports = openPorts,
        source = "sweep",
    )
}
