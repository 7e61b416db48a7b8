package com.hpplay.sdk.source.mirror.report

import android.os.Process
import com.hpplay.sdk.source.log.SourceLog
import java.io.File

/**
 * CPU sampler for [QualityCollection2]: each call compares /proc/self/stat and /proc/stat with the
 * previous call and returns [app cpu rate, os cpu rate] in percent. The first call returns zeros.
 */
class CpuSampler {
    private var lastAppJiffies = -1L
    private var lastTotalJiffies = -1L
    private var lastIdleJiffies = -1L

    fun sampleCpuRates(): IntArray {
        val rates = IntArray(2)
        try {
            val cpu = File("/proc/stat").readLines().firstOrNull { it.startsWith("cpu ") } ?: return rates
            val fields = cpu.trim().split(Regex("\\s+")).drop(1).map { it.toLong() }
            val total = fields.sum()
            // idle and iowait
            val idle = fields[3] + (if (fields.size > 4) fields[4] else 0L)
            val self = File("/proc/" + Process.myPid() + "/stat").readText()
            // the fields after the process name, which is in parentheses; utime and stime are 14 and 15
            val after = self.substring(self.lastIndexOf(')') + 2).split(" ")
            val app = after[11].toLong() + after[12].toLong()
            if (lastTotalJiffies >= 0 && total > lastTotalJiffies) {
                val totalDelta = (total - lastTotalJiffies).toDouble()
                rates[0] = ((app - lastAppJiffies) * 100 / totalDelta).toInt()
                rates[1] = ((totalDelta - (idle - lastIdleJiffies)) * 100 / totalDelta).toInt()
            }
            lastAppJiffies = app
            lastTotalJiffies = total
            lastIdleJiffies = idle
        } catch (e: Exception) {
            SourceLog.w("CpuSampler", "sampleCpuRates: $e")
        }
        return rates
    }
}
