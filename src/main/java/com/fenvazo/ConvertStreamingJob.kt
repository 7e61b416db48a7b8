/*
 * Runs a streaming PDF-to-image conversion as a suspend function over a coroutine scope.
 * PdfToImageConverter renders each page and hands it to a PageSaver. The collected page list then
 * becomes a Result, and success or failure is reported on the main dispatcher.
 */
package com.fenvazo

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.pdf.PdfToImageConverter
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The conversion that [DocImg.convertStreaming] launches: each page is saved ([PageSaver]) as it is rendered. */
internal class ConvertStreamingJob(
    private val outDir: File?,
    private val context: Context,
    private val input: File,
    private val options: DocImg.Options,
    private val onPage: (DocImg.PageInfo, Int, Int) -> Unit,
    private val onDone: (DocImg.Result) -> Unit,
    private val onError: (Exception) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val dir = outDir ?: DocImg.defaultOutputDir(context, input)
            dir.mkdirs()

            val pages = mutableListOf<DocImg.PageInfo>()

            val converter = PdfToImageConverter()
            // Scale is truncated to an Int and raised to at least 1, so 2.7 renders at 2 and 0.5
            // at 1.
            converter.forEachPage(input, options.scale.toInt().coerceAtLeast(1), options.pages,
                PageSaver(scope, pages, dir, input.nameWithoutExtension, options.format.extension,
                    options.format.toBitmapCompressFormat(), options, onPage))

            val result = DocImg.Result(success = true, pages = pages, format = "pdf")
            withContext(Dispatchers.Main) { ResultNotifier(onDone, result) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onError(e) }
        }
    }
}
