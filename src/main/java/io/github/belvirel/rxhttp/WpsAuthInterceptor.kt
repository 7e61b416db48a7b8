/*
 * Passes every request on unchanged. For a response whose URL contains wpsUrl, it logs the body
 * and sets isNeedVerify from the body's JSON code field. The flag is static and volatile, so other
 * threads see the result of the most recent matching response.
 */
package io.github.belvirel.rxhttp

import android.util.Log
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * 监控日志
 */
class WpsAuthInterceptor : Interceptor {
    companion object {
        @Volatile
        var isNeedVerify = false
        const val verifyCode = 30018
        const val wpsUrl = "https://developer.kdocs.cn"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Failures from the rest of the chain are logged and rethrown, so callers still receive
        // the exception.
        val response: Response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.i("WpsAuthInterceptor", e.toString())
            throw e
        }
        if (response.request.url.toString().contains(wpsUrl)) {
            response.body!!.let {
                val contentType: MediaType? = it.contentType()
                val contentLength: Long = it.contentLength()
                val source: BufferedSource = it.source()
                //request(Long.MAX_VALUE) 建议一次性请求完整个body。
                source.request(Long.MAX_VALUE)
                val buffer: Buffer = source.buffer
                val charset: Charset =
                    contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                // contentLength is -1 when the length is unknown, so such bodies are still read
                // and only an explicit zero skips this.
                if (contentLength != 0L) {
                    val bodyString = buffer.clone().readString(charset)
                    Log.i(
                        "WpsAuthInterceptor",
                        "url=${response.request.url} code=${response.code} msg:${response.message} body:${bodyString}"
                    )
                    //是否需要重新验证
                    isNeedVerify = try {
                        // Because opt returns the raw value, this is true only when code is a JSON
                        // integer equal to verifyCode; a string "30018" or a non-JSON body gives
                        // false.
                        JSONObject(bodyString).opt("code") == verifyCode
                    } catch (e: JSONException) {
                        false
                    }
                    Log.i(
                        "WpsAuthInterceptor",
                        "verify=$isNeedVerify"
                    )
                }
            }
        }
        return response
    }
}
