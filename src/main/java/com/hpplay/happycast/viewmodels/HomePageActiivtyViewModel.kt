/*
 * Holds one instance each of the cast, QR-code, user-info and member-info models, created with
 * this ViewModel.
 */
package com.hpplay.happycast.viewmodels

import androidx.lifecycle.ViewModel

import com.hpplay.happycast.viewmodels.models.CommonCastModel
import com.hpplay.happycast.viewmodels.models.MemberInfoModel
import com.hpplay.happycast.viewmodels.models.ParseQrCodeModel
import com.hpplay.happycast.viewmodels.models.UserInfoModel

/**
 * The four model fields are built when the ViewModel is constructed, so observers share them for
 * the ViewModel's whole lifetime.
 */
class HomePageActiivtyViewModel : ViewModel() {

    val commonCastModel: CommonCastModel = CommonCastModel()
    val parseQrCodeModel: ParseQrCodeModel = ParseQrCodeModel()
    val userInfoModel: UserInfoModel = UserInfoModel()
    val memberInfoModel: MemberInfoModel = MemberInfoModel()

}
