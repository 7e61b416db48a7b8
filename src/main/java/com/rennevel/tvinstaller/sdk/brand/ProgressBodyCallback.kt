/*
 * Turns percent callbacks into fractions on ch, e.g. 50 becomes 0.5.
 */
package com.rennevel.tvinstaller.sdk.brand

import kotlinx.coroutines.channels.SendChannel

internal fun ProgressBodyCallback(ch: SendChannel<Float>): (Int) -> Unit =
    { pct -> ch.trySend(pct / 100f) }
