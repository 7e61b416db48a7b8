/*
 * Runs one SSDP scan per collected flow. A new collection cancels the previous scan's producer
 * scope and takes its place in current. ssdpListen then runs with fresh dedup sets and lock, a
 * semaphore of scanConcurrency permits and a counter of emitted devices. When ssdpListen returns,
 * the count is logged and ScanComplete is sent.
 */
package com.rennevel.tvinstaller.sdk.internal

import android.content.Context
import com.rennevel.tvinstaller.sdk.IdentifyHint
import com.rennevel.tvinstaller.sdk.IdentifyResult
import com.rennevel.tvinstaller.sdk.ScanEvent
import com.rennevel.tvinstaller.sdk.SdkConfig
import com.rennevel.tvinstaller.sdk.internal.identifier.BrandIdentifier
import com.rennevel.tvinstaller.sdk.internal.identifier.LeboDetector
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * 扫描：SSDP 发现局域网电视，每台识别品牌并探测是否已装乐播，以 [ScanEvent] 发出；
 * 同一时刻只跑一轮，[stopScan] 结束当前这轮。
 */
internal class ScanCoordinator(
    val appContext: Context,
    private val config: SdkConfig,
    val logger: SdkLogger,
) {
    val identifier = BrandIdentifier(logger)
    val leboDetector = LeboDetector(appContext, config, logger)

    @Volatile
    private var current: ProducerScope<ScanEvent>? = null

    fun startScan(): Flow<ScanEvent> = channelFlow {
        current?.cancel()
        current = this
        val emitted = AtomicInteger()
        ssdpListen(
            coordinator = this@ScanCoordinator,
            dedupLock = Mutex(),
            candidateCount = AtomicInteger(),
            sem = Semaphore(config.scanConcurrency),
            seenIps = HashSet(),
            seenUuids = HashSet(),
            emittedCount = emitted,
            channel = this,
        )
        logger.i("Scan", "scan complete: ${emitted.get()} devices")
        send(ScanEvent.ScanComplete)
        // Identity check, so that a scan already replaced by a newer one does not clear the newer
        // reference.
        if (current === this) current = null
    }

    fun stopScan() {
        // Cancels the running scope from outside the flow. current is cleared so the next
        // startScan has nothing to cancel.
        current?.cancel()
        current = null
    }

    suspend fun identify(ip: String, hint: IdentifyHint): IdentifyResult = identifier.identify(ip, hint)

    fun shutdown() = stopScan()
}
