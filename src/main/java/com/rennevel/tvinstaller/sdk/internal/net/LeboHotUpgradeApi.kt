/*
 * Fetches the latest apk download URL for an app id from the environment's host and returns it as
 * a Result. The blocking OkHttp call runs on the IO dispatcher. A non-2xx response, empty body,
 * non-JSON body, status other than 200, or missing apkurl each become a HotUpgradeError. Any other
 * Exception is wrapped in one as well.
 */
package com.rennevel.tvinstaller.sdk.internal.net

import com.hpplay.common.manager.ServerAddress
import com.rennevel.tvinstaller.sdk.Environment
import com.rennevel.tvinstaller.sdk.internal.SdkLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 通过 `/Author/getMaxVersionUrl/?appid=<id>` 接口获取最新 apk 直链；
 * URL 使用环境 host。响应格式：
 * `{status: 200, data: {apkurl: "..."}}`。
 */
internal object LeboHotUpgradeApi {

    /**
     * One client is shared by every call, with a 5 s connect and a 10 s read timeout.
     */
    private val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * 请求并解析 apkurl；失败时以 [HotUpgradeError] 包装在 [Result] 中返回。
     */
    public suspend fun getApkUrl(
        env: Environment,
        appId: Int,
        logger: SdkLogger,
    ): Result<String> = withContext(Dispatchers.IO) {
        val url = ServerAddress.of("https://${env.host}/Author/getMaxVersionUrl/?appid=$appId")
        logger.d("HotUpgrade", "GET $url")
        // runCatching also catches Errors, so onFailure below rethrows any failure that is not an
        // Exception.
        runCatching {
            val req = Request.Builder().url(url).get().build()
            // use closes the response on every path, including each throw inside.
            http.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) {
                    throw HotUpgradeError("HTTP ${resp.code}")
                }
                val raw = resp.body?.string() ?: throw HotUpgradeError("空响应体")
                // Only the first 200 characters of the body go into the message.
                val obj = runCatching { JSONObject(raw) }.getOrElse {
                    throw HotUpgradeError("响应非 JSON: ${raw.take(200)}")
                }
                // A missing status reads as -1, so it fails the check below.
                val status = obj.optInt("status", -1)
                if (status != 200) {
                    // Uses "message", falls back to "msg", then to empty; e.g.
                    // {status:500,msg:"x"} gives "接口 status=500 msg=x".
                    val msg = obj.optString("message", obj.optString("msg", ""))
                    throw HotUpgradeError("接口 status=$status" + if (msg.isNotEmpty()) " msg=$msg" else "")
                }
                val data = obj.optJSONObject("data")
                // Missing data or apkurl yields "" and is rejected on the next line.
                val apkUrl = data?.optString("apkurl").orEmpty()
                if (apkUrl.isEmpty()) throw HotUpgradeError("data.apkurl 缺失或为空")
                logger.i("HotUpgrade", "appId=$appId → $apkUrl")
                apkUrl
            }
        }.onFailure {
            // 只有 Exception 会被包装，其余 Throwable 继续抛出
            if (it !is Exception) throw it
        }.recoverCatching {
            // Rethrowing keeps an existing HotUpgradeError as the failure unchanged; other
            // exceptions such as IOException are wrapped with their message.
            if (it is HotUpgradeError) throw it
            throw HotUpgradeError("请求异常: ${it.message}")
        }
    }

    /** 热更新链路错误。 */
    public class HotUpgradeError(message: String) : RuntimeException(message)
}
