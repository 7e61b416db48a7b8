/*
 * Holds a CommonCastModel, a ParseQrCodeModel and a nested CastViewModel, all created once with
 * this ViewModel and exposed as read-only references.
 */
package com.hpplay.happycast.viewmodels

import androidx.lifecycle.ViewModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CommonCastModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel

class CastDeviceChooseActivityViewModel : ViewModel() {

    val searchController = CommonCastModel()
    val castViewModel = CastViewModel()
    val deviceBridge = ParseQrCodeModel()
}
