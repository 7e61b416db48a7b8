/*
 * Turns a local source and output directory into a task that, given a WpsRun, calls
 * WpsConvertHelper.convertFileToImages with the run's batch config and the run itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.wps.WpsConvertHelper

internal class ContextConvertTask(
    private val context: Context,
    private val source: String,
    private val outDir: String,
) : (DocConvertOrchestrator.WpsRun) -> Unit {
    override fun invoke(run: DocConvertOrchestrator.WpsRun) {
        WpsConvertHelper.convertFileToImages(
            context, source, outDir, run.createBatchConfig(), run
        )
    }
}
