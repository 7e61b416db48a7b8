/*
 * Given a WpsRun, starts an etag-based conversion that uses the run's batch config and also
 * receives the run itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import com.bytedance.sdk.commonsdk.biz.proguard.wps.WpsConvertHelper

internal class PathConvertTask(
    private val etag: String,
    private val source: String,
) : (DocConvertOrchestrator.WpsRun) -> Unit {
    override fun invoke(run: DocConvertOrchestrator.WpsRun) {
        WpsConvertHelper.convertEtagToImages(etag, source, run.createBatchConfig(), run)
    }
}
