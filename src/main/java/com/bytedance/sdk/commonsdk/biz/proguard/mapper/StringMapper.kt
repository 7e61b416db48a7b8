/*
 * Parses a string into an Android Uri with the core-ktx toUri extension, ignoring options.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.mapper

import android.net.Uri

import androidx.core.net.toUri

import coil.request.Options

class StringMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri = data.toUri()
}
