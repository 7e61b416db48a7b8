/*
 * Maps an OkHttp HttpUrl to its string form and ignores the options.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.mapper

import coil.request.Options

import okhttp3.HttpUrl

class HttpUrlMapper : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options): String = data.toString()
}
