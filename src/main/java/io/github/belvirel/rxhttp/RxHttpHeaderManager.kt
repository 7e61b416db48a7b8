/*
 * Keeps one shared, thread-safe map of header names to values; the setters fill it and getHeader
 * copies it into an OkHttp Headers object. Each setter overwrites its own key, so a header appears
 * at most once. getHeader reflects only what has been set before the call, so values must be set
 * first.
 */
package io.github.belvirel.rxhttp

import io.github.belvirel.rxhttp.util.Md5Util
import okhttp3.Headers
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description: header管理
 */
class RxHttpHeaderManager private constructor() {
    object Holder {
        val holder = RxHttpHeaderManager()
        const val key_lebo_trace_id = "lebo-trace-id"
        const val key_app_id = "App-Id"
        const val key_token = "lebo-token"
        const val key_cv = "cv"
        const val key_uid = "uid"
    }

    companion object {
        val instance: RxHttpHeaderManager
            @JvmName("instanceProperty") get() = RxHttpHeaderManager.Holder.holder

        fun getInstance(): RxHttpHeaderManager = RxHttpHeaderManager.Holder.holder
    }

    /**
     * ConcurrentHashMap rejects null values, so setUid and setTraceId ignore null and the token
     * setter stores an empty string instead.
     */
    private val map: MutableMap<String, String> = ConcurrentHashMap()

    fun setAppId(value: String) {
        map.put(Holder.key_app_id, value)
    }

    fun setVersion(value: String) {
        map.put(Holder.key_cv, value)
    }

    fun setToken(value: String) {
        map.put(Holder.key_token, value)
    }

    fun getToken(): String? {
        return map.get(Holder.key_token)
    }

    var token: String?
        @JvmName("tokenProperty") get() = getToken()
        @JvmName("tokenProperty") set(value) = setToken(value ?: "")

    fun setUid(value: String?) {
        if (value == null) return
        map.put(Holder.key_uid, value)
    }

    fun setTraceId(uid: String?) {
        if (uid == null) return
        // The hash mixes in the current time, so calling this twice with the same uid still gives
        // a different trace id.
        map.put(Holder.key_lebo_trace_id, Md5Util.getMD5(uid + "android" + System.currentTimeMillis()))
    }

    fun getHeader(): Headers {
        val builder = Headers.Builder()
        if (!map.isEmpty()) {
            map.keys.forEach {
                map.get(it)?.let { value ->
                    builder.add(it, value)
                }
            }
        }
        return builder.build()
    }
}
