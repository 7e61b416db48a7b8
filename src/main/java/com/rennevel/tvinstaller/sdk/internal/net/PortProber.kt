package com.rennevel.tvinstaller.sdk.internal.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.net.InetSocketAddress
import java.net.Socket

/** 端口探测 */
internal object PortProber {
    suspend fun isOpen(ip: String, port: Int, timeoutMs: Long = 1500L): Boolean =
        withContext(Dispatchers.IO) {
            withTimeoutOrNull(timeoutMs) {
                try {
                    // Any connect failure or timeout gives false instead of an exception.
                    Socket().use { s -> s.connect(InetSocketAddress(ip, port), timeoutMs.toInt()) }
                    true
                } catch (e: Throwable) { false }
            } ?: false
        }

    suspend fun probeMany(
        ip: String,
        ports: List<Int>,
        timeoutMs: Long = 1500L,
        concurrency: Int = 16,
    ): Set<Int> = coroutineScope {
        // Limits how many probes run at once; concurrency must be positive.
        val sem = Semaphore(concurrency)
        // Returns the open ports as a set, so duplicate ports collapse and order is lost.
        ports.map { p ->
            async(Dispatchers.IO) {
                sem.withPermit { if (isOpen(ip, p, timeoutMs)) p else null }
            }
        }.mapNotNull { it.await() }.toSet()
    }
}
