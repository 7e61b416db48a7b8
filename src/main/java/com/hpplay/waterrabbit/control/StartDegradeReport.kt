/*
 * Calls CastRightsHelper.report every 3 seconds until the coroutine is cancelled at delay.
 */
package com.hpplay.waterrabbit.control

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.startDegradeReport() {
    while (true) {
        delay(3000L)
        CastRightsHelper.report()
    }
}
