/*
 * Suspend block that yields the address DocCastController.getOrUploadPage returns for the file; a
 * null result is passed through.
 */
package com.hpplay.chatui.home

import android.content.Context
import java.io.File

/** pushFile 中取得推送地址的挂起块。 */
internal class PushUrlLambda(
    private val context: Context,
    private val file: File,
) : suspend () -> String? {
    override suspend fun invoke(): String? = DocCastController.getOrUploadPage(context, file)
}
