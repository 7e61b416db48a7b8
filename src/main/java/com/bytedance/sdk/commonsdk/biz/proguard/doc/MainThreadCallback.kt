/*
 * Wraps a Result2 callback so that every result is delivered on the main looper thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc

import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.doc.DocConvertOrchestrator.Result2

internal class MainThreadCallback(
    private val callback: (Result2) -> Unit,
) : (Result2) -> Unit {
    override fun invoke(result: Result2) = dispatchResult(result)

    /** 必须在主线程调用 [callback]；若当前非主线程则 post 到主线程执行。 */
    fun dispatchResult(result: Result2) {
        // On the main thread the callback runs before dispatchResult returns. On other threads it
        // runs later, posted through DocConvertOrchestrator.mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) callback(result)
        else DocConvertOrchestrator.mainHandler.post { invokeCallback(callback, result) }
    }

    private fun invokeCallback(cb: (Result2) -> Unit, result: Result2) = cb(result)
}
