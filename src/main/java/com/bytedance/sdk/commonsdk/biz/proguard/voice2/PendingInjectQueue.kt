package com.bytedance.sdk.commonsdk.biz.proguard.voice2

import com.bytedance.sdk.commonsdk.biz.proguard.wk.Logger
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * Hand-off slot for a file queued for injection.
 *
 * [queueInject] stores the file if it exists; [takePendingFile] takes it
 * out and clears the slot.
 *
 * Single-slot AtomicReference — the latest queued file wins.
 */
object PendingInjectQueue {
    private val pendingFile = AtomicReference<File?>(null)

    /**
     * getAndSet takes the file and clears the slot in one step, so two concurrent callers never
     * both get the same file; the other gets null.
     */
    fun takePendingFile(): File? = pendingFile.getAndSet(null)

    fun queueInject(path: String) {
        val f = File(path)
        // A missing file is dropped with a log and leaves any earlier queued file in place.
        if (!f.exists()) {
            Logger.e("ComposerAsrBridge", "file not found: $path")
            return
        }
        pendingFile.set(f)
        Logger.d("ComposerAsrBridge", "pending inject queued: $path")
    }
}
