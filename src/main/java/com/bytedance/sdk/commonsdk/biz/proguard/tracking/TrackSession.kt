/*
 * Base for a tracking session that sends events to an injected tracker callback and times them
 * from startMs, which defaults to construction time. Subclasses call track for any number of
 * events and trackOnce for a terminal one. A shared atomic flag lets only the first trackOnce
 * through, adding duration_ms. Exceptions thrown by the tracker are swallowed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tracking

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 跟踪会话基类
 * 管理会话生命周期和事件上报的便捷工具类
 * 确保每个会话只能上报一次完成/失败事件
 */
abstract class TrackSession protected constructor(
    private val tracker: (String, Map<String, Any>) -> Unit,
    val taskId: String = UUID.randomUUID().toString(),
    val startMs: Long = System.currentTimeMillis()
) {
    
    private val started = AtomicBoolean(false)
    
    /**
     * 上报单次事件（确保每个session只能上报一次完成/失败事件）
     * @param event 事件名
     * @param props 事件参数（会自动添加duration_ms）
     * @return 首次上报返回true，已上报过返回false
     */
    protected fun trackOnce(event: String, props: Map<String, Any>): Boolean {
        // compareAndSet checks and sets in one atomic step, so if two threads race, only one
        // reports; every later call returns false without calling the tracker.
        if (!started.compareAndSet(false, true)) {
            return false
        }
        val duration = System.currentTimeMillis() - startMs
        runCatching {
            tracker(event, props + ("duration_ms" to duration))
        }
        return true
    }
    
    /**
     * 上报事件（允许多次上报，如start事件）
     */
    protected fun track(event: String, props: Map<String, Any>) {
        runCatching {
            tracker(event, props)
        }
    }
    
    /**
     * 是否已上报过完成/失败事件
     */
    fun isStarted(): Boolean = started.get()
}
