/*
 * Counts the pages of a local document, with PdfRenderer for PDFs and by reading the PPTX ZIP
 * package for slides. countPages picks the method from the lowercased extension and logs the
 * result. Any failure is caught, logged and returned as 0, so callers cannot tell an error from an
 * empty or unsupported file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.hpplay.sdk.source.log.SourceLog
import java.io.File
import java.util.zip.ZipFile

object DocPageCounter {

    private const val TAG = "DocPageCounter"

    private const val PRESENTATION_XML_PATH = "ppt/presentation.xml"
    private val SLIDE_ENTRY_REGEX = Regex("""ppt/slides/slide\d+\.xml""")
    /**
     * The \b boundary keeps the wrapping <p:sldIdLst> tag out of the count, because "L" follows
     * "sldId" there.
     */
    private val SLIDE_ID_REGEX = Regex("""<p:sldId\b""")

    /** PDF 总页数：读 [PdfRenderer.getPageCount]，失败返 0。 */
    private fun countPdfPages(file: File): Int = try {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
            val renderer = PdfRenderer(pfd)
            // The finally closes the renderer even when pageCount throws, before use closes the
            // descriptor.
            try {
                renderer.pageCount
            } finally {
                renderer.close()
            }
        }
    } catch (t: Throwable) {
        SourceLog.w(TAG, "[BIZ] pdf page count failed: ${t.message}")
        0
    }

    /** PPTX 总页数：先读 presentation.xml 的 sldId 数，再 fallback ZIP 条目计数，失败返 0。 */
    private fun countPptxPages(file: File): Int = try {
        ZipFile(file).use { zip ->
            val slidesXml = zip.getEntry(PRESENTATION_XML_PATH)
            // A missing presentation.xml or zero sldId matches gives 0, which falls through to the
            // entry scan.
            val countFromXml = slidesXml?.let { entry ->
                zip.getInputStream(entry).bufferedReader().use { reader ->
                    SLIDE_ID_REGEX.findAll(reader.readText()).count()
                }
            } ?: 0
            if (countFromXml > 0) return@use countFromXml

            var n = 0
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                // matches needs the whole name, so ppt/slides/slide3.xml counts but
                // ppt/slides/_rels/slide3.xml.rels does not.
                if (SLIDE_ENTRY_REGEX.matches(entries.nextElement().name)) n++
            }
            n
        }
    } catch (t: Throwable) {
        SourceLog.w(TAG, "[BIZ] pptx page count failed: ${t.message}")
        0
    }

    /** 按 [ext] 分发到具体实现；未知后缀返 0。 */
    fun countPages(file: File, ext: String): Int {
        // "PDF" and "pdf" both take the PDF path, and any other extension such as "docx" gives 0.
        val pages = when (ext.lowercase()) {
            "pdf" -> countPdfPages(file)
            "pptx" -> countPptxPages(file)
            else -> 0
        }
        SourceLog.i(TAG, "[BIZ] local page count: ext=$ext pages=$pages (${file.name})")
        return pages
    }
}
