/*
 * Finishes a conversion for the session the handler was created for: it clears the converting flag
 * and, when every page file exists, caches the page paths against the source and output directory.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.ConvertSource
import com.bytedance.sdk.commonsdk.biz.proguard.doccache.DocCacheManager
import com.fenvazo.DocImg
import com.hpplay.common.logcollector.LePlayLog
import java.io.File

/**
 * Handles the conversion result: caches pages, updates state.
 */
internal class ConvertResultHandler(
    private val expectedToken: Int,
    private val context: Context,
    private val source: ConvertSource.FilePdfSource,
    private val outputDir: File,
) {
    fun onResult(result: DocImg.Result) {
        // Results from an older session are ignored.
        if (expectedToken != DocCastController.sessionToken) return
        DocCastController._state.value = DocCastController._state.value.copy(
            isConverting = false,
        )
        // Pages with no file or a missing file are dropped, so a size mismatch with result.pages
        // means some page is absent and nothing is cached.
        val pagePaths = result.pages.mapNotNull { it.file?.takeIf { f -> f.exists() }?.absolutePath }
        if (pagePaths.isNotEmpty() && pagePaths.size == result.pages.size) {
            // A caching failure is swallowed.
            runCatching {
                DocCacheManager.cacheConversion(context = context, source = source, outputDir = outputDir, pagePaths = pagePaths)
            }
        }
        LePlayLog.i("DocCastController", "convert complete, ${DocCastController._state.value.availablePageFiles.size} pages")
    }
}
