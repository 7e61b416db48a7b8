/*
 * Sends feature actions through an optional global interceptor, which decides whether and when the
 * action runs. Attaching null restores direct execution.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.feature.FeatureRequest

/**
 * 功能门控：未设置拦截器时直接执行动作，否则把请求和动作交给拦截器处理。
 */
object FeatureGate {
    @Volatile
    private var interceptor: ((FeatureRequest, () -> Unit) -> Unit)? = null

    fun attachInterceptor(interceptor: ((FeatureRequest, () -> Unit) -> Unit)?) {
        this.interceptor = interceptor
    }

    fun getInterceptor(): ((FeatureRequest, () -> Unit) -> Unit)? = interceptor

    /**
     * 无拦截器时直接执行 [action]；否则以 [featureId] 构造 [FeatureRequest]，
     * 连同 [action] 交给 [attachInterceptor] 中安装的拦截器。
     */
    fun runOrIntercept(featureId: String, action: () -> Unit) {
        // The volatile field is read once, so the null check and the call use the same interceptor
        // even if another thread replaces it.
        val hook = interceptor
        if (hook == null) {
            action()
        } else {
            hook.invoke(FeatureRequest(featureId), action)
        }
    }
}
