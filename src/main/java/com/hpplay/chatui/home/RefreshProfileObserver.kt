/*
 * Runs when refreshed user info arrives. It detaches itself, reports true to the optional callback
 * and posts a login event. It then saves the teen-mode flag, requests member rights, fetches
 * agreements for the current activity, if one exists, and hands the entity to the verification
 * helper.
 */
package com.hpplay.chatui.home

import androidx.lifecycle.Observer
import com.bytedance.sdk.commonsdk.biz.proguard.cast.UserInfoModel
import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementHelper
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.util.SpUtils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.control.MemberRightController

class RefreshProfileObserver(
    private val model: UserInfoModel,
    private val callback: ((Boolean) -> Unit)?
) : Observer<UserInfoEntity> {
    override fun onChanged(value: UserInfoEntity) {
        // Detaching first means later emissions of model.userInfo do not repeat these steps.
        model.userInfo.removeObserver(this)
        callback?.invoke(true)
        LegacyAuth.loginEvents.post(Unit)

        // Errors while storing the teen-mode flag are ignored
        runCatching {
            // When data is null the write is skipped. isTeenMode counts as on only when it equals
            // 1.
            value.data?.let { data ->
                SpUtils.putBoolean("user_young_model", data.isTeenMode == 1)
            }
        }

        MemberRightController.mInstance.getRights(1, IgnoreErrorCallback)
        ActivityLifecycle.getInstance().currentActivity?.let {
            AgreementHelper.fetchAgreements(it)
        }
        VerificationHelperFactory.getInstance().callbackLogin(value)
    }
}
