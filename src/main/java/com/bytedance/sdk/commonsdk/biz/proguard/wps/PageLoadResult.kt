/*
 * A sealed set of outcomes for loading pages, so a when over it must handle the first-ready,
 * per-page, finished and error cases.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

sealed class PageLoadResult {
    data class FirstReady(
        val localPaths: List<String>,
        val firstIndex: Int
    ) : PageLoadResult()

    data class PageReady(
        val localPaths: List<String>,
        val downloadedPaths: List<String>,
        val justDownloaded: Int
    ) : PageLoadResult()

    data class AllFinished(
        val localPaths: List<String>,
        val successfulPaths: List<String>,
        val successCount: Int,
        val failedIndices: List<Int> = emptyList()
    ) : PageLoadResult()

    data class Error(val message: String) : PageLoadResult()
}
