/*
 * Given a WpsRun, starts a URL-based conversion that uses the run's batch config and also receives
 * the run itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import com.bytedance.sdk.commonsdk.biz.proguard.wps.WpsConvertHelper

internal class PathExportTask(
    private val url: String,
    private val source: String,
) : (DocConvertOrchestrator.WpsRun) -> Unit {
    override fun invoke(run: DocConvertOrchestrator.WpsRun) {
        WpsConvertHelper.convertUrlToImages(url, source, run.createBatchConfig(), run)
    }
}
