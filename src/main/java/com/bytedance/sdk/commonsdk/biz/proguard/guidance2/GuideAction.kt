/*
 * Lists the actions a guide can emit: three fixed commands, plus variants that carry an engine
 * card type, user text or a custom tag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

sealed class GuideAction {
    object Dismiss : GuideAction()
    object Reset : GuideAction()
    object Cancel : GuideAction()
    data class EngineCmd(val cardType: CardType) : GuideAction()
    data class UserRequest(val text: String) : GuideAction()
    data class Custom(val tag: String) : GuideAction()
}
