/*
 * Accepts only Refresh events and rejects every other engine event.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

object ProgressCardFilter : (EngineEvent) -> Boolean {
    override fun invoke(value: EngineEvent): Boolean {
        return value is EngineEvent.Refresh
    }
}
