/*
 * Wraps the caller's callback as a no-argument click handler that logs first.
 */
package com.hpplay.chatui.home.cards

/**
 * 点击切换镜像投屏时执行的流程：
 * 1. 上报点击事件（总数与超大文件数）。
 * 2. 调用业务提供的切换回调。
 */
private class SwitchMirrorClick(
    private val totalCount: Int,
    private val paths: List<String>,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // oversize_count is simply paths.size; callers pick which paths to pass.
        trackEvent(
            "click",
            "switch_mirror",
            mapOf(
                "total_count" to totalCount,
                "oversize_count" to paths.size,
            ),
        )
        onDone()
    }
}
