package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.ScanEvent
import com.rennevel.tvinstaller.sdk.internal.scanner.SsdpScanner
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

internal suspend fun ssdpListen(
    coordinator: ScanCoordinator,
    dedupLock: Mutex,
    candidateCount: AtomicInteger,
    sem: Semaphore,
    seenIps: HashSet<String>,
    seenUuids: HashSet<String>,
    emittedCount: AtomicInteger,
    channel: ProducerScope<ScanEvent>,
) {
    // Listens for 8000 ms, ending 3000 ms after the last new hit; every hit goes through onSsdpHit using the
    // shared sets, so it deduplicates against any other caller holding the same sets.
    SsdpScanner(coordinator.appContext, coordinator.logger).listen(
        durationMs = 8_000L,
        idleExitMs = 3_000L,
    ) { hit ->
        onSsdpHit(
            hit = hit,
            dedupLock = dedupLock,
            candidateCount = candidateCount,
            coordinator = coordinator,
            sem = sem,
            seenIps = seenIps,
            seenUuids = seenUuids,
            emittedCount = emittedCount,
            channel = channel,
        )
    }
}
