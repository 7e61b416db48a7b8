package com.bytedance.sdk.commonsdk.biz.proguard.upload

import com.bytedance.sdk.commonsdk.biz.proguard.b6.OSSAsyncTask

/**
 * Matches task entries whose key starts with the given prefix.
 */
internal class PrefixFilter(private val prefix: String) :
    (MutableMap.MutableEntry<String, Pair<OSSAsyncTask<*>, UploadUtils.UploadCallback>>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<String, Pair<OSSAsyncTask<*>, UploadUtils.UploadCallback>>): Boolean {
        val key = entry.key
        // The match is case-sensitive, and an empty prefix matches every entry.
        return key.startsWith(prefix)
    }
}
