package com.bytedance.sdk.commonsdk.biz.proguard.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.bytedance.sdk.commonsdk.biz.proguard.image.SampleSizeCalculator
import java.io.File

/**
 * PDF 转图片转换器。
 *
 * 提供按页将 PDF 渲染为 Bitmap 的能力，支持回调模式逐页处理（自动回收 Bitmap，节省内存）。
 */
class PdfToImageConverter {

    /**
     * 将 PDF 文件所有页逐页渲染为 Bitmap。
     *
     * @param pdfFile PDF 文件
     * @param scale 放大倍数（基于页面原始尺寸），默认 2
     * @return Bitmap 列表，调用方负责回收
     */
    fun renderAllPages(pdfFile: File, scale: Int = 2): List<Bitmap> {
        require(pdfFile.exists()) { "PDF file does not exist: ${pdfFile.absolutePath}" }

        val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        // use closes the renderer first, then the descriptor, even when rendering throws.
        return fileDescriptor.use { fd ->
            PdfRenderer(fd).use { renderer ->
                val bitmaps = mutableListOf<Bitmap>()
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val (width, height) = SampleSizeCalculator.scaleUp(page.width, page.height, scale)
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        // render() draws onto the bitmap as it is, so a page with no background
                        // would otherwise stay transparent.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        // Every page's bitmap stays in memory until the caller recycles it, so
                        // memory grows with the page count.
                        bitmaps.add(bitmap)
                    }
                }
                bitmaps
            }
        }
    }

    /**
     * 将 PDF 指定页渲染为 Bitmap。
     *
     * @param pdfFile PDF 文件
     * @param pageIndex 页码（从 0 开始）
     * @param scale 放大倍数（基于页面原始尺寸），默认 2
     * @return 渲染后的 Bitmap，调用方负责回收
     */
    fun renderPage(pdfFile: File, pageIndex: Int, scale: Int = 2): Bitmap {
        val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        return fileDescriptor.use { fd ->
            PdfRenderer(fd).use { renderer ->
                require(pageIndex in 0 until renderer.pageCount) {
                    "Page index $pageIndex out of range [0, ${renderer.pageCount})"
                }
                renderer.openPage(pageIndex).use { page ->
                    val scaledSize = SampleSizeCalculator.scaleUp(page.width, page.height, scale)
                    val bitmap = Bitmap.createBitmap(scaledSize.width, scaledSize.height, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    }

    /**
     * 逐页将 PDF 渲染为 Bitmap，并通过回调传递每页 Bitmap。
     *
     * 核心方法：逐页渲染 → 回调消费者 → 按 pageRange 分页处理。
     *
     * 注意：
     * - Bitmap 由本方法内部自动创建和回收，回调中不要持有 Bitmap 引用
     * - 如果回调返回 false，则提前停止遍历剩余页面
     * - pageRange 为 null 时遍历全部页面；非 null 时只遍历指定页码区间
     *
     * @param pdfFile PDF 文件
     * @param scale 放大倍数（基于页面原始尺寸），默认 2
     * @param pageRange 页码区间（从 1 开始，包含两端），null 表示全部页面
     * @param onPage 每页渲染完成后的回调：Bitmap、页码（从 0 开始）、总页数，返回 true 继续，false 停止
     */
    fun forEachPage(
        pdfFile: File,
        scale: Int = 2,
        pageRange: IntRange? = null,
        onPage: (Bitmap, Int, Int) -> Boolean,
    ) {
        require(pdfFile.exists()) { "PDF file does not exist: ${pdfFile.absolutePath}" }

        val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        fileDescriptor.use { fd ->
            PdfRenderer(fd).use { renderer ->
                val totalPages = renderer.pageCount

                // pageRange 为 1 起始页码，转换为 0 起始的半开区间 [startIndex, endIndex)
                val startIndex = pageRange?.first?.minus(1)?.coerceIn(0, totalPages) ?: 0
                // pageRange.last is 1-based and inclusive, so it is already the 0-based exclusive
                // end. For example, pages 2..4 give startIndex 1 and endIndex 4, which renders
                // indices 1, 2 and 3. Clamping to startIndex turns a reversed or out-of-range
                // range into an empty loop.
                val endIndex = pageRange?.last?.coerceIn(startIndex, totalPages) ?: totalPages

                for (pageIndex in startIndex until endIndex) {
                    // The page is closed before the callback runs, because PdfRenderer allows only
                    // one open page at a time.
                    val bitmap = renderer.openPage(pageIndex).use { page ->
                        val scaledSize = SampleSizeCalculator.scaleUp(page.width, page.height, scale)
                        val rendered = Bitmap.createBitmap(
                            scaledSize.width, scaledSize.height,
                            Bitmap.Config.ARGB_8888,
                        )
                        rendered.eraseColor(Color.WHITE)
                        page.render(rendered, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        rendered
                    }

                    // The bitmap is recycled in finally, so it is freed even if onPage throws. It
                    // is no longer valid once onPage returns.
                    val shouldContinue = try {
                        onPage(bitmap, pageIndex, totalPages)
                    } finally {
                        // The callback may already have recycled the bitmap itself.
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }

                    // The stop check runs after recycling, so an early stop still frees the
                    // current page's bitmap.
                    if (!shouldContinue) {
                        break
                    }
                }
            }
        }
    }

    /**
     * 获取 PDF 总页数。
     *
     * @param pdfFile PDF 文件
     * @return 总页数
     */
    fun getPageCount(pdfFile: File): Int {
        val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        return fileDescriptor.use { fd ->
            PdfRenderer(fd).use { renderer ->
                renderer.pageCount
            }
        }
    }
}
