/*
 * Holds one unread flag for the message box red dot as a StateFlow. When the object is first used,
 * it registers itself on the default LeboEvent bus, so every MsgBoxRedDotEvent calls
 * refreshUnread. When logged out, refreshUnread clears the flag. Otherwise it fetches the message
 * list and sets the flag only when the first entry's messageStatus is 1.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MsgBoxRedDotEvent
import com.hpplay.happycast.model.entity.MessageInfo
import com.hpplay.happycast.viewmodels.MessageBoxViewModel
import com.hpplay.waterrabbit.http.HttpCallBack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object MessageBoxRedDotManager {

    private val unreadFlow = MutableStateFlow(false)
    val unreadState: StateFlow<Boolean> = unreadFlow.asStateFlow()

    init {
        LeboEvent.getDefault().register(this)
    }

    @LeboSubscribe
    fun onRedDotEvent(event: MsgBoxRedDotEvent) {
        refreshUnread()
    }

    fun refreshUnread() {
        if (!LegacyAuth.isLoggedIn()) {
            unreadFlow.value = false
            return
        }
        MessageBoxViewModel.getMessageList(1, 1, object : HttpCallBack<List<MessageInfo>>() {
            override fun onSuccess(result: List<MessageInfo>?) {
                // A null or empty result gives a null message, so the flag becomes false.
                val msg = result?.firstOrNull()
                unreadFlow.value = msg?.messageStatus == 1
            }

            // A failed request leaves the previous flag as it was.
            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }
}
