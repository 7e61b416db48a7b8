package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.video.b
import com.bytedance.sdk.commonsdk.biz.proguard.video.c
import com.bytedance.sdk.commonsdk.biz.proguard.report.d

private class ReplayAction(
    private val onConfirm: (b, c) -> Unit,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>
) : (com.bytedance.sdk.commonsdk.biz.proguard.ae.c) -> Unit {
    override fun invoke(item: com.bytedance.sdk.commonsdk.biz.proguard.ae.c) {
        onReplayRequested(item)
    }
    fun onReplayRequested(item: com.bytedance.sdk.commonsdk.biz.proguard.ae.c) {
        // The dialog is hidden first, then the click is sent, then casting restarts.
        com.hpplay.chatui.videocast.setDialogVisible(dialogVisible, false)
        // This call uses the movie_browse page and the replay action name.
        d.a()
            .c("movie_browse", "影视大抽屉", "click", "replay", null)
        // Rebuild a single-platform model from the history entry and cast it again
        val model = b(
            title = item.n(),
            icon = item.k(),
            platforms = listOf(
                c(
                    item.j(),
                    item.i(),
                    item.l()
                )
            )
        )
        // platforms is built with exactly one entry, so first() cannot throw here.
        onConfirm(model, model.p().first())
    }
}
