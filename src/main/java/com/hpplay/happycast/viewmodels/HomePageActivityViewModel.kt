/*
 * Holds six cast-related models for the home page: one each of CommonCastModel, ParseQrCodeModel,
 * UserInfoModel, MemberInfoModel, FreeCastModel and CouponActiveModel, all created together when
 * this ViewModel is built. Each is a read-only reference, so the activity keeps the same instances
 * across configuration changes for as long as this ViewModel lives.
 */
package com.hpplay.happycast.viewmodels

import androidx.lifecycle.ViewModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CommonCastModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CouponActiveModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.FreeCastModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.MemberInfoModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.UserInfoModel

class HomePageActivityViewModel : ViewModel() {

    val settingsController = CommonCastModel()
    val updateController = ParseQrCodeModel()
    val noticeController = UserInfoModel()
    val historyController = MemberInfoModel()
    val shareController = FreeCastModel()
    val favoriteController = CouponActiveModel()
}
