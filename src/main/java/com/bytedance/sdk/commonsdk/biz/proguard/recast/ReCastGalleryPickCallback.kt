/*
 * Flags cast type 1 to PassMsgManager, then reopens the photo picker through DiscussTools with no
 * preset path list and position -1, passing the same remaining arguments as
 * ReCastPhotoPickCallback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import android.app.Activity
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.common.manager.ReCastPhotoInfo
import com.hpplay.waterrabbit.control.DiscussTools

internal class ReCastGalleryPickCallback(private val activity: Activity) :
    (ArrayList<ReCastPhotoInfo>?) -> Unit {
    override fun invoke(
        list: ArrayList<ReCastPhotoInfo>?
    ) {
        PassMsgManager.instance.notifyTvCastType(1)
        DiscussTools.INSTANCE.pickPhoto(activity, true, null, -1, true, false, 1, 0)
    }
}
