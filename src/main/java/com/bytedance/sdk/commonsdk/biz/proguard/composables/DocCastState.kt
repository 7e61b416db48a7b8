/*
 * Holds an immutable snapshot of a document cast session: file info, target device, paging
 * position, per-page converted files and URLs, conversion progress, errors and per-session zoom
 * guide flags. Computed members read the current page and the converted pages, and estimate the
 * page count while the total is unknown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.net.Uri
import com.hpplay.chatui.home.DocCastPhase
import java.io.File

/**
 * 文档投屏状态
 */
data class DocCastState(val phase: DocCastPhase = DocCastPhase.IDLE, val fileName: String = "", val fileExt: String = "", val deviceName: String = "", val currentIndex: Int = 0, val totalPages: Int = 0, val pageFiles: List<File?> = emptyList(), // null = not yet converted
          val pageUrls: List<String> = emptyList(), val retryingPages: Set<Int> = emptySet(), val converting: Boolean = false, val waitingForNext: Boolean = false, val errorMessage: String = "", val isEnded: Boolean = false, val sourceUri: Uri? = null, val endedPreviewFile: File? = null, // 结束渲染时的预览文件
          val configRetrying: Boolean = false, // 配置失败重试中
          val convertedPages: Int = 0, // 转换中：已转换页数
          val failedFromPage: Int = 0, // 转换失败：失败起始页码
          val failedIsDownload: Boolean = false, // 转换失败：是否为下载失败
          val totalKnown: Boolean = true, // 是否已知总页数
          // 缩放手势引导浮层（per-session）
          val zoomGuideSessionId: Long = 0L, val zoomGuideCardShown: Boolean = false, val zoomGuideFullscreenShown: Boolean = false,
          val active: Boolean = false, val fileSize: Long = 0L, val isDoc: Boolean = false,) {
    /**
     * Returns null when currentIndex is out of range or that page has not been converted yet.
     */
    val currentPageFile: File? get() = pageFiles.getOrNull(currentIndex)
    val availablePageFiles: List<File> get() = pageFiles.filterNotNull()

    /** 转换中未知总页数时，返回当前已转换页数作为实际总页数 */
    fun resolveTotalPages(): Int = when {
        // Example: convertedPages 3 with pageFiles [f, null, f, null, f] gives max(3, 4 + 1) = 5,
        // which counts the unconverted gaps below the last converted page.
        converting && !totalKnown -> maxOf(convertedPages, pageFiles.indexOfLast { it != null } + 1)
        else -> totalPages
    }
}
