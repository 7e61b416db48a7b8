/*
 * FlowCollector for a Unit flow: each emitted value records one login_aborted entry on the given
 * model through recordFeatureEvent.
 */
package com.hpplay.chatui.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅"登录取消"事件，向 [PendingFeatureRequestViewModel] 记录 login_aborted。
 */
private class LoginAbortCollector(
    private val model: PendingFeatureRequestViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        recordFeatureEvent(model, "login_aborted")
    }
}
