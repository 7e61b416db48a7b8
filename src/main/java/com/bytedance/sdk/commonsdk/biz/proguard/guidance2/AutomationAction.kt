/*
 * A sealed set of four automation states: OneClick carries estimated seconds, and SemiAuto carries
 * a list of action descriptions.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

sealed class AutomationAction {
    object Idle : AutomationAction()

    object Waiting : AutomationAction()

    data class OneClick(val estimatedSeconds: Int) : AutomationAction()

    data class SemiAuto(val actionDescriptions: List<String>) : AutomationAction()
}
