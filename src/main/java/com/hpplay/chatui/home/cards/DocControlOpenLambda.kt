/*
 * Handles the open action on the document control card. It reports a click event, then launches a
 * coroutine in the given scope. That coroutine loads the source file and reads the current online
 * source from DocCastController, then resets and stops the controller. Finally it passes the file
 * and source to onLoaded.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.bytedance.sdk.commonsdk.biz.proguard.composables.OnlineDocSource
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.chatui.home.DocCastController
import java.io.File
import kotlinx.coroutines.launch

private class DocControlOpenLambda(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onLoaded: (File, OnlineDocSource) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The report is sent synchronously on the caller's thread, before any loading starts.
        EventReporter.getInstance().report("doc_cast", "投文档控制卡", "click", "guide_meeting", null)
        scope.launch {
            val file = DocCastController.loadSourceFile(context)
            val source = DocCastController.currentOnlineSource()
            // Both values are read before this reset, so onLoaded gets what the controller held
            // before resetAndStop.
            DocCastController.resetAndStop()
            onLoaded(file, source)
        }
    }
}
