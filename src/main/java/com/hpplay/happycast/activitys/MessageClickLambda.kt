package com.hpplay.happycast.activitys

import com.bytedance.sdk.commonsdk.biz.proguard.message.NoticeTracker
import com.hpplay.happycast.model.entity.MessageInfo
import com.hpplay.happycast.viewmodels.MessageBoxViewModel
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.ResourceDataBaseBean

internal object MessageClickLambda : (MessageInfo, Int) -> Unit {
    override operator fun invoke(
        message: MessageInfo,
        position: Int
    ) { //点击消息
        NoticeTracker.trackNoticeTap(message, position)

        val eventType = message.eventType?.toInt() ?: 0
        val data = ResourceDataBaseBean().apply {
            this.eventType = eventType
            this.eventBody = message.eventBody
        }
        ResourceEventHelper.jumpByEvent(data)
        MessageBoxViewModel.reportMessageEventResult(message.msgId)
    }

}
