/*
 * Serves as the per-page callback of a conversion. Each call encodes the bitmap to a numbered file
 * in outputDir, appends its PageInfo to the shared pages list, and posts onPage to the main
 * thread. The Boolean result tells the caller whether to go on, and it turns false once the scope
 * is inactive.
 */
package com.fenvazo

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 每页回调 + 保存文件
 */
internal class PageSaver(
    private val scope: CoroutineScope,
    private val pages: MutableList<DocImg.PageInfo>,
    private val outputDir: File?,
    private val baseName: String,
    private val extension: String,
    private val format: Bitmap.CompressFormat,
    private val options: DocImg.Options,
    private val onPage: (DocImg.PageInfo, Int, Int) -> Unit
) : (Bitmap, Int, Int) -> Boolean {

    override fun invoke(bitmap: Bitmap, index: Int, total: Int): Boolean {
        // When scope.isActive is false, nothing is written and false is returned.
        if (!scope.isActive) return false
        // The number comes from pages.size, not index, so the third saved page of scan.pdf becomes
        // scan_page_3.png.
        val saveFile = File(outputDir, "${baseName}_page_${pages.size + 1}.$extension")
        FileOutputStream(saveFile).use { out ->
            bitmap.compress(format, options.quality, out)
        }
        val info = DocImg.PageInfo(
            index = pages.size,
            file = saveFile,
            width = bitmap.width,
            height = bitmap.height
        )
        pages.add(info)
        // 回调时使用保存当下的页数，而非回调执行时的列表大小
        val readyCount = pages.size
        scope.launch(Dispatchers.Main) {
            onPage(info, readyCount, total)
        }
        return true
    }
}
