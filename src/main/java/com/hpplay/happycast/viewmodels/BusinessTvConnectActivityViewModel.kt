/*
 * Holds one CommonCastModel and one ParseQrCodeModel, created with this ViewModel and kept across
 * configuration changes.
 */
package com.hpplay.happycast.viewmodels

import androidx.lifecycle.ViewModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CommonCastModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel

class BusinessTvConnectActivityViewModel : ViewModel() {

    val connectController = CommonCastModel()
    val connectStatus = ParseQrCodeModel()
}
