package com.hpplay.waterrabbit.http

import com.google.gson.JsonParseException
import com.hpplay.waterrabbit.http.exception.NullResponseException
import com.hpplay.waterrabbit.http.exception.ServerException
import org.json.JSONException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps a request failure to the (code, msg) pair that callbacks report. Server failures keep the
 * server's own code; client-side failures get the negative codes below.
 */
object TKErrorCode {
    const val UNKNOWN = -1
    const val NETWORK_ERROR = -2
    const val NULL_RESPONSE = -3
    const val TIMEOUT = -4
    const val PARSE_ERROR = -5

    fun handleThrowable(throwable: Throwable?): Pair<Int, String?> {
        return when (throwable) {
            is ServerException -> throwable.code to throwable.msg
            is NullResponseException -> throwable.code to throwable.msg
            is SocketTimeoutException -> TIMEOUT to "网络连接超时"
            is UnknownHostException, is ConnectException -> NETWORK_ERROR to "网络连接失败"
            is JsonParseException, is JSONException, is IllegalStateException -> PARSE_ERROR to "数据解析错误"
            is IOException -> NETWORK_ERROR to (throwable.message ?: "网络错误")
            null -> UNKNOWN to "未知错误"
            else -> UNKNOWN to (throwable.message ?: throwable.javaClass.simpleName)
        }
    }
}
