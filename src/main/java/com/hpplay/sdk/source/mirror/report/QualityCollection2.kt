/*
 * Samples CPU, memory and gateway ping time on a schedule during mirroring and queues one JSON
 * record per sample for a caller to collect. startTask checks the cloud-configured switch and
 * interval, captures total memory and the gateway address once, and then schedules sampleTask on a
 * single-thread executor. Each run reads the samplers, merges values pushed in through the
 * setters, and appends a record to results under the write lock. drainResults hands over the
 * queued records and starts a new array. stopTask shuts the executor down and drops anything not
 * drained, and the stopped flag keeps repeated start or stop calls from acting twice.
 */
package com.hpplay.sdk.source.mirror.report

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Debug
import android.text.TextUtils

import com.hpplay.component.modulelinker.api.ModuleLinker
import com.hpplay.sdk.source.bean.OutParameter
import com.hpplay.sdk.source.business.cloud.SDKConfig
import com.hpplay.sdk.source.log.SourceLog
import com.hpplay.sdk.source.utils.CastUtil

import java.io.InputStreamReader
import java.io.LineNumberReader
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import org.json.JSONArray
import org.json.JSONObject

/**
 * Mirror质量统计，包含网关rtt
 */
class QualityCollection2 private constructor() {
    private var videoFps = 0
    private var videoRate = 0
    /**
     * Holds -1 when no gateway is known or the ping output had no average.
     */
    private var gatewayRtt = 0f
    private var pullRtcRtt: Long = 0
    private var netDownloadLoss = 0.0
    private val cpuSampler = CpuSampler()
    private var leboappCpuRate = 0
    private var osCpuRate = 0
    private var memory = 0.0
    private var freeMemory = 0.0
    private var totalMemory = 0.0
    private var gateway: String? = null
    /**
     * Recreated in startTask once shutdownNow has made it unusable.
     */
    private var scheduler = Executors.newScheduledThreadPool(1)
    private var stopped = true
    private val lock: ReadWriteLock = ReentrantReadWriteLock()
    private var results = JSONArray()
    /**
     * Pre-incremented in buildSampleJson, so after a reset the first record gets index 1.
     */
    private var index: Long = 0 //从1开始计数
    var sampleInterval = DEFAULT_INTERVAL_S
        private set
    /**
     * Sampling failures are caught here and in buildSampleJson, so each run still records a sample
     * with the previous values. An uncaught exception would also stop scheduleWithFixedDelay from
     * running the task again.
     */
    private val sampleTask = object : Runnable {
        override fun run() {
            try {
                // Element 0 is this app's rate and element 1 is the whole system's rate.
                val cpuRates = cpuSampler.sampleCpuRates()
                leboappCpuRate = cpuRates[0]
                osCpuRate = cpuRates[1]
                memory = getMemoryPss().toDouble()
                freeMemory = MemInfoUtil.getMemFree().toDouble()
                gatewayRtt = pingGateway()
            } catch (e: Exception) {
                SourceLog.w(TAG, "task run error: $e")
            }
            val json = buildSampleJson()
            lock.writeLock().lock()
            results.put(json)
            lock.writeLock().unlock()
        }
    }

    /**
     * Clears only the counter and the values pushed in from outside. The sampled CPU, memory and
     * rtt fields keep their last values.
     */
    private fun resetData() {
        SourceLog.i(TAG, "resetData")
        index = 0
        pullRtcRtt = 0
        netDownloadLoss = 0.0
        videoFps = 0
        videoRate = 0
    }

    fun startTask(outParameter: OutParameter?) {
        //Mirror心跳采样开关
        if (!isEnableQualityCollection(outParameter)) {
            SourceLog.i(TAG, "startTask, isEnableQualityCollection false")
            return
        }
        resetData()
        //云投屏和普通投屏分别取云配的采样间隔
        sampleInterval = if (CastUtil.isCloudMirror(outParameter)) {
            SDKConfig.getInstance().cloudMirrorSampleInterval
        } else {
            SDKConfig.getInstance().mirrorSampleInterval
        }
        if (sampleInterval <= 0) {
            SourceLog.i(TAG, "startTask,sampleInterval is invalid")
            return
        }
        SourceLog.i(TAG, "startTask,sampleInterval: $sampleInterval")
        try {
            if (!stopped) {
                SourceLog.i(TAG, "startTask ignore")
                return
            }
            if (scheduler.isShutdown) {
                scheduler = Executors.newScheduledThreadPool(1)
            }
            totalMemory = MemInfoUtil.getMemTotal().toDouble()
            gateway = currentGateway
            SourceLog.online(TAG, "startTask,mGateway: $gateway memTotal: $totalMemory")
            // No initial delay, and a delay of sampleInterval seconds between the end of one run
            // and the start of the next. With an interval of 3, a ping that takes about 1 s spaces
            // records roughly 4 s apart.
            scheduler.scheduleWithFixedDelay(sampleTask, 0, sampleInterval.toLong(), TimeUnit.SECONDS)
            stopped = false
        } catch (e: Exception) {
            SourceLog.w(TAG, e)
        }
    }

    fun stopTask(outParameter: OutParameter?) {
        // The stopped check comes first, so a second stop returns before any config lookup.
        if (stopped) {
            SourceLog.i(TAG, "stopTask,ignore")
            return
        }
        if (!isEnableQualityCollection(outParameter)) {
            SourceLog.i(TAG, "stopTask, isEnableQualityCollection false")
            return
        }
        resetData()
        try {
            stopped = true
            if (scheduler.isShutdown) {
                SourceLog.w(TAG, "stopTask ignore")
                return
            }
            SourceLog.online(TAG, "stopTask")
            // Interrupts a run in progress. The results array is then replaced, and samples that
            // were never drained are lost.
            scheduler.shutdownNow()
            results = JSONArray()
        } catch (e: Exception) {
            SourceLog.w(TAG, e)
        }
    }

    /**
     * Returns the queued records and leaves an empty array in their place. It returns an empty
     * array when nothing is queued or copying fails.
     */
    fun drainResults(): JSONArray {
        val volume = JSONArray()
        try {
            val size = results.length()
            if (size > 0) {
                lock.writeLock().lock()
                for (i in 0 until size) {
                    volume.put(results.optJSONObject(i))
                }
                results = JSONArray()
                lock.writeLock().unlock()
            }
        } catch (e: Exception) {
            SourceLog.w(TAG, e)
        }
        return volume
    }

    private fun isMirrorVideo(outParameter: OutParameter?): Boolean {
        if (outParameter != null) {
            val castType = outParameter.castType
            // Both the castType values and the mimeType value must match before quality collection
            // is allowed.
            if (castType == 2 || castType == 3) {
                if (outParameter.mimeType == 102) {
                    SourceLog.i(TAG, "isMirrorVideo,true")
                    return true
                }
            }
        }
        SourceLog.i(TAG, "isMirrorVideo,false")
        return false
    }

    private fun isEnableQualityCollection(outParameter: OutParameter?): Boolean {
        if (!isMirrorVideo(outParameter)) {
            SourceLog.i(TAG, "isEnableQualityCollection,false")
            return false
        }
        // Cloud and normal mirroring each use their own heartbeat switch, the same split startTask
        // uses for the interval.
        return if (CastUtil.isCloudMirror(outParameter)) {
            SDKConfig.getInstance().isCloudMirrorHeartEnable
        } else {
            SDKConfig.getInstance().isMirrorHeartEnable
        }
    }

    private fun getMemoryPss(): Int {
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        // totalPss is in kilobytes, which is why buildSampleJson multiplies memory by 1024.
        return memoryInfo.totalPss
    }

    /**
     * Calls the static SystemProperties.get(String) by reflection. Any failure leaves value at its
     * initial content.
     */
    private fun getSystemProperty(context: Context, property: String): String {
        var value = ""
        try {
            val classLoader = context.classLoader
            val SystemProperties = classLoader.loadClass("android.os.SystemProperties")
            //参数
            val paramTypes = arrayOfNulls<Class<*>>(1)
            paramTypes[0] = String::class.java
            val getMethod = SystemProperties.getMethod("get", *paramTypes)
            val params = arrayOfNulls<Any>(1)
            params[0] = property
            value = getMethod.invoke(SystemProperties, *params) as String
        } catch (e: Exception) {
        }
        return value
    }

    fun setVideoFps(videoFps: Int) {
        this.videoFps = videoFps
    }

    private val currentGateway: String
        private get() {
            var gate = ""
            // Without a context no lookup is tried, and the initial value is returned.
            val context = ModuleLinker.getInstance().context ?: return gate
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
            if (wifiManager != null) {
                val dhcpInfo = (wifiManager as WifiManager).dhcpInfo
                if (dhcpInfo != null) {
                    val gateValue: Int = dhcpInfo.gateway
                    // When DHCP reports no gateway, the net.dns1 system property is used instead.
                    if (gateValue != 0) {
                        return intToIp(gateValue)
                    }
                }
                gate = getSystemProperty(context, "net.dns1")
            }
            return gate
        }

    private fun intToIp(ipInt: Int): String {
        return ((ipInt and 0xFF).toString() + "."
                + (ipInt shr 8 and 0xFF) + "."
                + (ipInt shr 16 and 0xFF) + "."
                + (ipInt shr 24 and 0xFF))
    }

    private fun buildSampleJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("index", ++index)
            json.put("local_timestamp", System.currentTimeMillis())
            json.put("receive_video_fps", videoFps)
            json.put("receive_video_rate", videoRate)
            json.put("gateway_rtt", gatewayRtt.toInt())
            json.put("pull_rtc_rtt", pullRtcRtt)
            json.put("net_download_loss", netDownloadLoss)
            json.put("os_use_cpu_rate", osCpuRate)
            json.put("leboapp_use_cpu_rate", leboappCpuRate)
            // The 1024 factor turns the kilobyte PSS value into bytes.
            json.put("memory", memory * 1024)
            // The rate is left out while either value is zero, which avoids division by zero. For
            // example, memory 200000 and total 4000000 give a memory_rate of 5.
            if (memory != 0.0 && totalMemory != 0.0) {
                json.put("memory_rate", (memory / totalMemory * 100.0).toInt())
            }
            json.put("total_memory_bytes", totalMemory * 1024)
            json.put("free_memory_bytes", freeMemory * 1024)
        } catch (e: Exception) {
            SourceLog.w(TAG, e)
        }
        return json
    }

    private fun pingGateway(): Float {
        if (!TextUtils.isEmpty(gateway)) {
            // Sends one packet with a 300 ms budget, which pingAverageRtt rounds up to a 1-second
            // deadline.
            return pingAverageRtt(gateway, 1, 300)
        }
        return -1f
    }

    fun setVideoRate(videoRate: Int) {
        this.videoRate = videoRate
    }

    private fun pingAverageRtt(host: String?, count: Int, timeoutMs: Int): Float {
        var averageRtt = -1f
        var p: Process? = null
        var inputStreamReader: InputStreamReader? = null
        var lineNumberReader: LineNumberReader? = null
        try {
            // Rounds the deadline up to whole seconds: 300 ms gives (300+999)/1000 = 1, and 1000
            // ms stays 1.
            val command = "ping -c $count -w ${(timeoutMs + 999) / 1000} $host"
            p = Runtime.getRuntime().exec(command)
            inputStreamReader = InputStreamReader(p.inputStream)
            lineNumberReader = LineNumberReader(inputStreamReader)
            var line: String?
            var content = ""
            while (lineNumberReader.readLine().also { line = it } != null) {
                // Lines are joined without separators, and the parsing below relies only on the
                // markers avg, =, ms and /.
                content += line
            }
            if (content.contains("avg")) {
                // Traced on "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms": after "avg" the text is
                // "/max/mdev = 1.2/3.4/5.6/0.7 ms". After "=" and cutting at "ms" it is
                // "1.2/3.4/5.6/0.7", and field 1 of that is 3.4.
                val index = content.split("avg").toTypedArray()[1]
                val minusStr = index.split("=").toTypedArray()[1]
                val str = minusStr.split("ms").toTypedArray()[0].trim { it <= ' ' }
                val arr = str.split("/").toTypedArray()
                val average = arr[1]
                averageRtt = average.split("/").toTypedArray()[0].toFloat()
            }
        } catch (e: Exception) {
            SourceLog.w(TAG, e)
        } finally {
            // The readers and the process are each closed in their own try, so a failure in one
            // step, including a null left by an early exception, does not skip the later cleanup.
            try {
                inputStreamReader!!.close()
            } catch (e: Exception) {
                SourceLog.w(TAG, e)
            }
            try {
                lineNumberReader!!.close()
            } catch (e: Exception) {
                SourceLog.w(TAG, e)
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    p!!.destroyForcibly()
                } else {
                    p!!.destroy()
                }
            } catch (e: Exception) {
                SourceLog.w(TAG, e)
            }
        }
        return averageRtt
    }

    fun setPullRtcRtt(pullRtcRtt: Long) {
        this.pullRtcRtt = pullRtcRtt
    }

    fun setNetDownloadLoss(netDownloadLoss: Double) {
        this.netDownloadLoss = netDownloadLoss
    }

    companion object {
        @Volatile
        private var INSTANCE: QualityCollection2? = null
        private const val TAG = "QualityCollection"

        //单位：s
        private const val DEFAULT_INTERVAL_S = 3

        @JvmStatic
        val instance: QualityCollection2?
            get() {
                // Double-checked locking on the class object. The volatile field makes a fully
                // built instance visible to threads that skip the synchronized block.
                if (INSTANCE == null) {
                    synchronized(QualityCollection2::class.java) {
                        if (INSTANCE == null) {
                            INSTANCE = QualityCollection2()
                        }
                    }
                }
                return INSTANCE
            }
    }
}
