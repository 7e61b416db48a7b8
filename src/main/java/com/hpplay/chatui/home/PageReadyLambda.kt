/*
 * Suspend block that passes one ready page file and its context to
 * DocCastController.getOrUploadPage.
 */
package com.hpplay.chatui.home

import android.content.Context
import java.io.File

/** onPageReady 中处理就绪页面的挂起块，结果不使用。 */
internal class PageReadyLambda(
    private val context: Context,
    private val file: File,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        DocCastController.getOrUploadPage(context, file)
    }
}
