/*
 * Samples playback, network and device figures once a second on a single scheduled thread and
 * buffers them as JSON objects until a caller drains them. startTask builds a CpuUsageUtil,
 * resolves the gateway address and schedules mTask; stopTask shuts the executor down, clears the
 * buffer and closes the CPU sampler, and startTask can then run again. Each tick reads memory, CPU
 * and gateway ping time into fields, merges them with the public counters that other code writes,
 * and appends the result to mCacheJsonArray under the write lock. getReportMsg swaps that array
 * out under the same lock and returns it wrapped as "cast_quality".
 */
package com.hpplay.waterrabbit.helper

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Debug
import com.hpplay.common.util.CpuUsageUtil
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.utils.Logger
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.LazyThreadSafetyMode
import org.json.JSONArray
import org.json.JSONObject

class QualityCollection private constructor() {
    companion object {
        private const val TAG = "QualityCollection"
        /**
         * The getter is renamed on the JVM because the default getter name would clash with the
         * getInstance() function declared below.
         */
        @get:JvmName("lazyInstance")
        val instance: QualityCollection by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            QualityCollection()
        }

        /** The same instance, for callers written as getInstance(). */
        fun getInstance(): QualityCollection = instance
    }

    /**
     * -1 marks a value not yet known; generateReportMsg leaves out any counter that is not
     * positive, so unset fields never reach a report.
     */
    var receiveFps = -1 //系统接收fps
    var feedFps = -1  //system Feed fps
    var outFps = -1  //system Out fps
    var receiveRate = -1 //系统接收码率
    var feedRate = -1 //feed码率
    var deviceDownRate = -1  //下行带宽
    var loss = -1  //弱网强度
    var gatewayRtt = -1F  //网关连接时延
    var mGateway = ""
    var cloudRtt = -1  //云端时延
    var touchRtt = -1 //触控时延
    /**
     * Unlike the counters above, cpu and cpuTotal are reported when zero, because a zero CPU rate
     * is a real reading.
     */
    private var cpu = -1  //APP占用CPU
    private var cpuTotal = -1 //cpu use rate
    private var memory = -1  //total PSS of this process
    /**
     * Incremented only when a report carries at least one of the fields checked before the index
     * is written, so it counts reports and not ticks.
     */
    private var mJsonIndex = 0

    var audioFps = -1 //system audio fps
    var audioRate = -1F //audio bps
    var audioRtt = -1F //audio delay

    var shareVideoFps = -1 //share video fps
    var shareVideoRate = -1F //share video bps
    var shareVideoRtt = -1F //share video delay
    /**
     * Replaced in startTask once shut down, because a shut-down executor cannot take new
     * schedules.
     */
    private var mExecutor: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1)

    private var cpuUsageUtil: CpuUsageUtil? = null
    var isStopTask = true
    private val mReadWriteLock: ReadWriteLock = ReentrantReadWriteLock()
    private var mCacheJsonArray = JSONArray()
    /**
     * If cpuUsage gives null, the tick stops before the gateway ping and the report, so no report
     * is cached for that second, although memory has already been updated.
     */
    private val mTask = Runnable {
        memory = getMemory()
        val cpuAndAppCpuRate = cpuUsageUtil?.cpuUsage
        if (cpuAndAppCpuRate == null) {
            return@Runnable
        }
        cpu = cpuAndAppCpuRate[0]
        cpuTotal = cpuAndAppCpuRate[1]
        // Retries gateway lookup on every tick while none was found, for example when startTask
        // ran before Wi-Fi had a DHCP lease.
        if (mGateway.isEmpty()) {
            updateGateway()
        }
        gatewayRtt = getGateRtt()
        val report = generateReportMsg()
        if (report == null) {
            return@Runnable
        }
        mReadWriteLock.writeLock().lock()
        mCacheJsonArray.put(report)
        mReadWriteLock.writeLock().unlock()
        Logger.i(TAG, "run $report")
    }

    /**
     * An object with no keys is still returned and cached by the task; null comes back only when
     * building the object throws.
     */
    private fun generateReportMsg(): JSONObject? {
        try {
            val json = JSONObject()
            if (receiveFps > 0) {
                json.put("receive_fps", receiveFps)
            }
            if (feedFps > 0) {
                json.put("feed_fps", feedFps)
            }
            if (outFps > 0) {
                json.put("out_fps", outFps)
            }
            if (receiveRate > 0) {
                json.put("receive_rate", receiveRate)
            }
            if (feedRate > 0) {
                json.put("feed_rate", feedRate)
            }
            if (deviceDownRate > 0) {
                json.put("device_down_rate", deviceDownRate)
            }
            if (loss > 0) {
                json.put("loss", loss)
            }
            if (gatewayRtt > 0) {
                json.put("gateway_rtt", gatewayRtt)
            }
            if (cloudRtt > 0) {
                json.put("cloud_rtt", cloudRtt)
            }
            if (touchRtt > 0) {
                json.put("touch_rtt", touchRtt)
            }
            if (cpu >= 0) {
                json.put("leboapp_use_cpu_rate", cpu)
            }
            if (cpuTotal >= 0) {
                json.put("cpu_rate", cpuTotal)
            }
            if (memory > 0) {
                json.put("memory", memory)
            }
            // index and local_timestamp are added only when one of the fields above is present. A
            // tick carrying only audio or share-video fields is cached without them.
            if (json.keys().hasNext()) {
                json.put("index", ++mJsonIndex)
                json.put("local_timestamp", System.currentTimeMillis())
            }
            if (audioFps > 0) {
                json.put("audio_fps", audioFps)
            }
            if (audioRate > 0) {
                json.put("audio_rate", audioRate)
            }
            if (audioRtt > 0) {
                json.put("audio_rtt", audioRtt)
            }
            if (shareVideoFps > 0) {
                json.put("share_video_fps", shareVideoFps)
            }
            if (shareVideoRate > 0) {
                json.put("share_video_rate", shareVideoRate)
            }
            if (shareVideoRtt > 0) {
                json.put("share_video_rtt", shareVideoRtt)
            }
            return json
        } catch (e: Exception) {
            Logger.w(TAG, e)
        }
        return null
    }

    private fun getGateway(): String {
        var gateWay: String? = null
        val wifiManager =
            WrApplication.getApplication()
                .applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The gateway int holds the first octet in its lowest byte, which is the order intToIp
        // expects.
        val dhcpInfo = wifiManager.dhcpInfo
        val gw = dhcpInfo?.gateway
        if (gw != null && gw > 0) {
            gateWay = intToIp(gw)
        }
        // Falls back to the first DNS server property when DHCP gives no gateway; the result is ""
        // if that lookup fails too.
        if (gateWay == null) {
            gateWay = getSystemProperties(WrApplication.getApplication(), "net.dns1")
        }
        return gateWay
    }

    // total PSS of this process
    private fun getMemory(): Int {
        val mi = Debug.MemoryInfo()
        Debug.getMemoryInfo(mi)
        return mi.totalPss
    }

    private fun getSystemProperties(context: Context, name: String): String {
        var pro: String
        try {
            val cls = context.classLoader
            // SystemProperties is a hidden platform class, so it is reached through reflection;
            // get is static, so the receiver passed to invoke is ignored.
            val spCls = cls.loadClass("android.os.SystemProperties")
            val getMethod = spCls.getMethod("get", String::class.java)
            pro = getMethod.invoke(spCls, name) as String
        } catch (e: Exception) {
            Logger.w(TAG, e)
            pro = ""
        }
        return pro
    }

    // 将整型的 IP 地址转换成 String 的 IP 地址
    private fun intToIp(ipInt: Int): String {
        return ((ipInt and 0xFF).toString() + "."
                + (ipInt shr 8 and 0xFF) + "."
                + (ipInt shr 16 and 0xFF) + "."
                + (ipInt shr 24 and 0xFF))
    }

    /**
     * Runs the system ping binary with a count and a -w deadline in seconds, and returns the
     * average round-trip time in milliseconds, or -1 when the output has no "avg" or parsing
     * fails.
     */
    private fun ping(url: String?, num: Int, timeOut: Int): Float {
        var time = -1F
        var `is`: InputStreamReader? = null
        var tempInfo: LineNumberReader? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime()
                .exec("ping -c $num -w $timeOut $url")
            `is` = InputStreamReader(process.inputStream)
            tempInfo = LineNumberReader(`is`)
            var line: String?
            var ret = ""
            // Lines are joined with no separator, so the summary line is searched inside one long
            // string.
            while (tempInfo.readLine().also { line = it } != null) {
                ret += line
            }
            if (ret.contains("avg")) {
                // the average value of the "min/avg/max" summary line
                val index = ret.split("avg").toTypedArray()
                // For "rtt min/avg/max/mdev = 1.234/2.345/3.456/0.100 ms", the text after "avg" is
                // cut at "=", then before "ms", trimmed to "1.234/2.345/3.456/0.100", and the
                // second slash field gives 2.345.
                time = index[1].split("=").toTypedArray()[1].split("ms")
                    .toTypedArray()[0].trim().split("/")
                    .toTypedArray()[1].split("/").toTypedArray()[0].toFloat()
            }
        } catch (e: Exception) {
            Logger.w(TAG, e)
        } finally {
            try {
                `is`?.close()
            } catch (e: Exception) {
                Logger.w(TAG, e)
            }
            try {
                tempInfo?.close()
            } catch (e: Exception) {
                Logger.w(TAG, e)
            }
            // Destroying the process ends a ping that is still running after its output was read
            // or after an exception.
            if (process != null) {
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        process.destroyForcibly()
                    } else {
                        process.destroy()
                    }
                } catch (e: Exception) {
                    Logger.w(TAG, e)
                }
            }
        }
        return time
    }

    fun getGateRtt(): Float {
        var rtt = -1F
        if (mGateway.isNotEmpty()) {
            // Sends a single probe, with a -w deadline of one sampling period (1 second).
            rtt = ping(mGateway, 1, 1)
        }
        return rtt
    }

    /**
     * @return json str
     */
    fun getReportMsg(): String {
        var json = ""
        try {
            // An empty buffer gives "" instead of a JSON object with an empty array.
            if (mCacheJsonArray.length() <= 0) {
                return json
            }
            mReadWriteLock.writeLock().lock()
            val temp = JSONObject()
            temp.put("cast_quality", mCacheJsonArray)
            json = temp.toString()
            // Swapping in a new array drains the buffer, so each report is returned by only one
            // call.
            mCacheJsonArray = JSONArray()
            mReadWriteLock.writeLock().unlock()
        } catch (e: Exception) {
            Logger.w(TAG, e)
        }
        return json;
    }

    fun startTask() {
        try {
            // isStopTask guards against scheduling a second periodic task on the same executor.
            if (!isStopTask) {
                Logger.w(TAG, "startTask ignore")
                return
            }
            Logger.w(TAG, "startTask")
            if (mExecutor.isShutdown) {
                mExecutor = Executors.newScheduledThreadPool(1)
            }
            cpuUsageUtil = CpuUsageUtil()
            mGateway = getGateway()
            Logger.i(TAG, "getGateway --$mGateway--")
            // First run after one second, then one second after each run ends; a slow ping delays
            // the next sample instead of overlapping it.
            mExecutor.scheduleWithFixedDelay(mTask, 1, 1, TimeUnit.SECONDS)
            // Set only after scheduling succeeds. If anything above throws, the flag stays true
            // and a later startTask can retry.
            isStopTask = false
        } catch (e: Exception) {
            cpuUsageUtil?.close()
            cpuUsageUtil = null
            Logger.w(TAG, e)
        }
    }

    fun stopTask() {
        try {
            // Set first so startTask is allowed again even when the executor was already shut
            // down.
            isStopTask = true
            if (mExecutor.isShutdown) {
                Logger.w(TAG, "stopTask ignore")
                return
            }
            Logger.w(TAG, "stopTask")
            // shutdownNow interrupts a running tick and drops pending ones; reports not yet
            // drained are discarded when the buffer is reset on the next line.
            mExecutor.shutdownNow()
            mCacheJsonArray = JSONArray()
        } catch (e: Exception) {
            Logger.w(TAG, e)
        } finally {
            // Runs on the early-return path as well, so the CPU sampler is released on every call.
            cpuUsageUtil?.close()
            cpuUsageUtil = null
        }
    }

    /**
     * Callers can refresh the address after a network change; mTask reads mGateway on its next
     * tick.
     */
    fun updateGateway() {
        mGateway = getGateway()
        Logger.i(TAG, "updateGateway --$mGateway--")
    }
}
