/*
 * Each invocation builds a new OkHttpClient with three-second connect and read timeouts, and
 * leaves the other settings at library defaults.
 */
package com.rennevel.touping.voice

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(3L, TimeUnit.SECONDS)
        .readTimeout(3L, TimeUnit.SECONDS)
        .build()
}
