package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the guide download client with a 5-second connect timeout and an 8-second read timeout.
 */
internal object OkHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        return builder.connectTimeout(5, unit).readTimeout(8, unit).build()
    }
}
