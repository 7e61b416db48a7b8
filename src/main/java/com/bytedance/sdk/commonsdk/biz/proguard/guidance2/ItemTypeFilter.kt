/*
 * Stateless predicate that passes refresh events and rejects every other engine event.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * Item类型检测Filter
 *
 * 检测事件是否为 [EngineEvent.Refresh]
 */
object ItemTypeFilter : (EngineEvent) -> Boolean {
    override fun invoke(event: EngineEvent): Boolean {
        return event is EngineEvent.Refresh
    }
}
