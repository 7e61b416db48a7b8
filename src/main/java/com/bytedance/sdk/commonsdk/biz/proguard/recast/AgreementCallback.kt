/*
 * Callback that receives whether an agreement acceptance request succeeded.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

interface AgreementCallback {
    fun onAcceptResult(success: Boolean)
}
