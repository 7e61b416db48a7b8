package com.fenvazo

import android.content.Context
import androidx.core.net.toUri
import com.bytedance.sdk.commonsdk.biz.proguard.pdf.PdfToImageConverter
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.convertStreamingJob(
    outDir: File?,
    context: Context,
    input: File,
    options: DocImg.Options,
    onPage: (DocImg.PageInfo, Int, Int) -> Unit,
    onDone: (DocImg.Result) -> Unit,
    onError: (Exception) -> Unit
) {
    try {
        val dir = outDir ?: DocImg.defaultOutputDir(context, input)
        dir.mkdirs()

        val use = options.format.extension
        val base = input.nameWithoutExtension
        val compressFormat = options.format.toBitmapCompressFormat()

        val pages = mutableListOf<DocImg.PageInfo>()

        val converter = PdfToImageConverter()
        converter.forEachPage(
            input = input,
            longestSidePx = options.scale.toInt().coerceAtLeast(1),
            pages = options.pages,
            onPage = { bmp, page, pageTotal ->
                // Save immediately
                val fileName = String.format("%s_p%04d.%s", base, page + 1, use)
                val outFile = File(dir, fileName)
                outFile.outputStream().use { out ->
                    val saved = bmp.compress(compressFormat, options.quality, out)
                    // Throwing inside use still closes the stream, and the outer catch sends the
                    // error to onError. The message uses the zero-based page index, while the file
                    // name is one-based.
                    if (!saved) throw DocImgException.RenderError("Failed writing page $page", null)
                }
                val info = DocImg.PageInfo(page = page, width = bmp.width, height = bmp.height, uri = outFile.toUri())
                pages += info
                onPage(info, page + 1, pageTotal)
            }
        )

        val result = DocImg.Result(success = true, pages = pages, parserUsed = "pdf")
        // The onDone and onError callbacks always run on the main thread.
        withContext(Dispatchers.Main) { onDone(result) }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops normally instead of being reported
        // through onError.
        throw e
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { onError(e) }
    }
}
