package com.bytedance.sdk.commonsdk.biz.proguard.doccache

/**
 * What a document's page images were converted from; [key] names its conversion in the cache.
 * A local PDF is keyed by its path and modification time, so an edited file converts anew; a
 * server (WPS) conversion by the document's etag.
 */
sealed class ConvertSource {

    abstract val key: String

    fun key(): String = key

    data class FilePdfSource(val path: String, val lastModified: Long) : ConvertSource() {
        override val key: String get() = "file:$path:$lastModified"
    }

    data class EtagPdfSource(val etag: String) : ConvertSource() {
        override val key: String get() = "etag:$etag"
    }
}
