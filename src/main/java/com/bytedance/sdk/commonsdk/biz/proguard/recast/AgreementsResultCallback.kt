/*
 * Callback that receives channel agreements, or null when the request failed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import com.hpplay.entity.AgreementBean

interface AgreementsResultCallback {
    fun onResult(agreements: List<AgreementBean>?)
}
