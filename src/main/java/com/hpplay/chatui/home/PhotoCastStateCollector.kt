/*
 * Shows the "<source label>已结束" toast once, when isEnded turns from false to true. wasEnded is a
 * shared mutable flag holding the previous isEnded, so repeated ended emissions stay quiet and a
 * later restart re-arms the hint.
 */
package com.hpplay.chatui.home

import com.hpplay.common.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/** 图片投屏状态：刚结束时按投屏来源给一次提示。 */
internal class PhotoCastStateCollector(
    private val wasEnded: kotlin.jvm.internal.Ref.BooleanRef,
) : FlowCollector<PhotoCastController.CastState> {
    override suspend fun emit(state: PhotoCastController.CastState) {
        if (state.isEnded && !wasEnded.element) {
            showCastHint(state.source.label)
        }
        wasEnded.element = state.isEnded
    }
}

/** 投屏结束提示：「<投屏名>已结束」。 */
internal fun showCastHint(title: String) {
    ToastUtils.toastMessage(title + "已结束")
}
