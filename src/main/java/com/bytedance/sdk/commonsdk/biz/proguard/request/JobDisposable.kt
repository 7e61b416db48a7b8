/*
 * Holds the Deferred<CastLauncher> for a view's request; setJob can swap it, and @Volatile makes
 * the swap visible to other threads. Both disposal and its state go through i.t(view), and dispose
 * is skipped once isStale reports this instance.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.request

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.util3.i
import kotlinx.coroutines.Deferred

/**
 * 用于取消协程任务的Disposable
 */
class JobDisposable(
    private val view: View,
    @Volatile private var job: Deferred<CastLauncher>
) : Disposable2 {
    override fun getJob() = job

    fun setJob(job: Deferred<CastLauncher>) {
        this.job = job
    }

    override fun dispose() {
        if (isDisposed) return
        i.t(view).cancelRequest()
    }

    override val isDisposed: Boolean
        get() = i.t(view).isStale(this)
}
