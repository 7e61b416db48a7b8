/*
 * When run with a coroutine scope as receiver, reports a page view of the home welcome card and
 * then launches the realtime engine through EngineHost.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.engine.EngineHost
import kotlinx.coroutines.CoroutineScope

internal class WelcomeCardReportSuspend : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        reportWelcomeCard(
            pageId = "entry_welcomecard",
            pageName = "首页欢迎卡",
            eventType = "page_view",
            action = "view",
        )
        // This call comes after the report, so the view event is issued before the engine starts.
        EngineHost.launchRealtime()
    }
}
