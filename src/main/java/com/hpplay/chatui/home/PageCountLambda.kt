/*
 * Suspend block that returns the page count DocPageCounter computes for the file, using the file
 * name passed in alongside it.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocPageCounter
import java.io.File

/** startStreamingConvert 中计算已知总页数（knownTotal）的挂起块。 */
internal class PageCountLambda(
    private val file: File,
    private val fileName: String,
) : suspend () -> Int {
    override suspend fun invoke(): Int = DocPageCounter.countPages(file, fileName)
}
