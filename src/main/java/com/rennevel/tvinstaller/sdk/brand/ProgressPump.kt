/*
 * Forwards each fraction from ch to onProgress until ch closes.
 */
package com.rennevel.tvinstaller.sdk.brand

import kotlinx.coroutines.channels.ReceiveChannel

private suspend fun ProgressPump(ch: ReceiveChannel<Float>, onProgress: suspend (Float) -> Unit) {
    for (p in ch) onProgress(p)
}
