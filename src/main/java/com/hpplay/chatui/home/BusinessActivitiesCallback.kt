/*
 * Handles the result of a business-activities resource request. It shows a centered popup through
 * WindowTaskManager only when the requesting user is still the logged-in one and is not yet in
 * ChatUiActivity.skippedUserIds. That shared set both blocks and records showings, so later
 * callbacks for the same user return early.
 */
package com.hpplay.chatui.home

import android.view.Gravity
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BusinessActivitiesPopupWindow
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.view.windowmanager.WindowTaskManager
import com.hpplay.view.windowmanager.WindowType
import com.hpplay.view.windowmanager.WindowWrapper

/**
 * 业务活动弹窗的数据回调：仅当请求时的用户仍是当前登录用户、且该用户还未弹过时，
 * 用返回的非空数据弹出弹窗并记下该用户。
 */
class BusinessActivitiesCallback(
    private val userId: String,
    private val activity: com.hpplay.chatui.home.ChatUiActivity,
) : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
    override fun onFail(msg: String?) {
        LePlayLog.w("ChatUiActivity", "showBusinessActivities onFail:$msg")
    }

    override fun onSuccess(bean: AppReSourceDataBean?) {
        // Comparing with the stored "user_id" drops responses that arrive after a logout or an
        // account switch.
        if (!LegacyAuth.isLoggedIn() || userId != SpUtils.getString("user_id", "")
            || com.hpplay.chatui.home.ChatUiActivity.skippedUserIds.contains(userId)) {
            return
        }
        val data = bean?.data ?: return
        if (data.isEmpty()) return
        val popupWindow = BusinessActivitiesPopupWindow(activity, data).apply {
            enableReport()
        }
        WindowWrapper.Builder()
            .priority(5)
            .windowType(WindowType.POUPOWINDOW)
            .window(popupWindow)
            .setCanShow(true)
            .setWindowName(popupWindow.className)
            .build()
            .let { WindowTaskManager.getInstance().showWindow(activity, Gravity.CENTER, it) }
        // The user is recorded only after the popup is queued. A null bean or empty data returns
        // earlier and leaves the user eligible for the next request.
        if (!com.hpplay.chatui.home.ChatUiActivity.skippedUserIds.contains(userId)) {
            com.hpplay.chatui.home.ChatUiActivity.skippedUserIds.add(userId)
        }
    }
}
