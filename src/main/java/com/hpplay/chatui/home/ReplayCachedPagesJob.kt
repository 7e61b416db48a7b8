/*
 * Restarts casting from the first cached page, but only while the session is still current.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState

/** 回放缓存会话：沿用已下载的页列表从首页起投；会话 token 已变则不处理。 */
internal suspend fun replayCachedPagesJob(token: Int, state: DocCastState) {
    // A true result here stops the replay before the token is compared.
    if (DocCastController.checkDocRights()) return
    val fresh = token == DocCastController.sessionToken
    if (!fresh) return
    DocCastController.startCasting(state.availablePageFiles[0])
}
