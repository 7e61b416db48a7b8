/*
 * Listens for one retried page download. On finish it unmarks the page, then either hands a
 * normalized image to the controller or logs a warning.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.image.ImageNormalizer
import com.hpplay.common.asyncmanager.AsyncFileParameter
import com.hpplay.common.asyncmanager.AsyncFileRequestListener
import com.hpplay.common.logcollector.LePlayLog

private fun RetryPageDownloadListener(
    index: Int,
    savePath: String,
    currentState: DocCastState
) = object : AsyncFileRequestListener() {
    override fun onDownloadFinish(result: AsyncFileParameter?) {
        // Cleared whatever the outcome, so the page does not stay marked as retrying.
        DocCastController.stateFlow.value = DocCastController.stateFlow.value.copy(
            retryingPages = DocCastController.stateFlow.value.retryingPages - index
        )
        // resultType 8 marks a finished file download
        val isSuccess = result?.out?.resultType == 8
        if (isSuccess && ImageNormalizer.normalize(java.io.File(savePath))) {
            // Pages are reported one-based, e.g. index 0 becomes page 1; the total comes from the
            // state captured when the listener was made.
            DocCastController.onPageReady(java.io.File(savePath), index + 1, currentState.totalPages)
        } else {
            LePlayLog.w("DocCastController", "retryPage failed index=$index")
        }
    }

    override fun onDownloadUpdate(currentSize: Long, totalSize: Long) {}
}
