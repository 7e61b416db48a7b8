package com.bytedance.sdk.commonsdk.biz.proguard.request

import android.view.View
import androidx.annotation.MainThread
import coil.request.ViewTargetRequestDelegate
import com.bytedance.sdk.commonsdk.biz.proguard.util3.i
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 管理给定的 [View] 的 Coil 请求的 [ViewTargetRequestDelegate] 和 [JobDisposable]。
 */
class ViewRequestManager(private val view: View) : View.OnAttachStateChangeListener {

    /** The pending [Job] that clears the request delegate. Must only be accessed while synchronized on [ViewRequestManager]. */
    private var job: Job? = null

    /** The current [JobDisposable]. Must only be accessed while synchronized on [ViewRequestManager]. */
    private var currentDisposable: JobDisposable? = null

    /** This is set to true when the view is attached again while a request delegate is present. */
    private var reusable = false

    /** The current [ViewTargetRequestDelegate]. Must only be accessed from the main thread. */
    private var requestDelegate: ViewTargetRequestDelegate? = null

    /** Cancel the current request and clear the target's [ViewTargetRequestDelegate]. */
    @Synchronized
    fun cancelRequest() {
        // Cancels any earlier pending clear so that only one is queued.
        job?.cancel()
        // Main.immediate because setRequestDelegate must run on the main thread; it runs inline
        // when already there. The job is kept so a following trackRequest can cancel it before it
        // clears the new delegate.
        job = GlobalScope.launch(Dispatchers.Main.immediate) { setRequestDelegate(null) }
        currentDisposable = null
    }

    /**
     * Return a [JobDisposable] for [job].
     * The current one is reused once after the view has been attached again.
     */
    @Synchronized
    fun trackRequest(job: Deferred<CastLauncher>): JobDisposable {
        val disposable = currentDisposable
        // The current disposable is reused at most once per reattach, since reusable is reset
        // here.
        if (disposable != null && i.A() && reusable) {
            reusable = false
            disposable.setJob(job)
            return disposable
        }
        // A new request cancels the pending clear, which would otherwise dispose the delegate set
        // for this request.
        this.job?.cancel()
        this.job = null
        val newDisposable = JobDisposable(view, job)
        currentDisposable = newDisposable
        return newDisposable
    }

    @Synchronized
    fun getResult(): CastLauncher? = currentDisposable?.getJob()?.let { i.i(it) }

    /** Return 'true' if [disposable] is stale. */
    @Synchronized
    fun isStale(disposable: JobDisposable): Boolean {
        // Identity check, so a reused disposable with a swapped job stays current.
        return currentDisposable !== disposable
    }

    @MainThread
    fun setRequestDelegate(request: ViewTargetRequestDelegate?) {
        // The previous delegate is disposed before being replaced, so at most one stays live.
        requestDelegate?.dispose()
        requestDelegate = request
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        val delegate = requestDelegate ?: return
        // Makes the next trackRequest return the current disposable instead of a new one.
        reusable = true
        delegate.a()
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        // Keeps the reference so a later attach can restart the same delegate.
        requestDelegate?.dispose()
    }
}
