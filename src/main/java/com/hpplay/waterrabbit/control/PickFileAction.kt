package com.hpplay.waterrabbit.control

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.filepicker.b
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.utils.PreferenceUtils

/**
 * maxCount is asserted non-null only when invoked, so a null value fails when the picker is
 * launched.
 */
class PickFileAction(private val activity: Activity, private val maxCount: Int?) : () -> Unit {
    override fun invoke() {
        // verify_file_size (default "50") must parse as an integer, or toInt throws before the
        // picker opens.
        b.d(activity)
            .a()
            .f(maxCount!!)
            .e(WRStatusManager.mInstance.meetingIsExist() || TvStatusManager.mInstance.mTvInMeeting)
            .g(
                PreferenceUtils.getInstance().get("verify_file_size", "50")!!
                    .toInt()
            )
            .c(false)
            .m(WrApplication.getApplication(), false)
            .d("ppt", "pdf", "doc", "xls", "txt")
            .b(100)
            .l()
    }
}
