/*
 * Launches FilePicker from the given activity for documents with the suffixes ppt, pdf, doc, xls
 * and txt. The folder view is shown only while a meeting exists or the TV is in a meeting. The
 * page size is taken from a stored preference.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.filepicker.FilePicker
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.utils.PreferenceUtils

class PickFileAction(private val activity: Activity, private val maxCount: Int?) : () -> Unit {
    override fun invoke() {
        // maxCount!! throws if the count was null. The "verify_file_size" preference defaults to
        // "50" and goes through toInt, so a non-numeric stored value throws NumberFormatException.
        // The result comes back under request code 100, which the activity's result handling must
        // match.
        FilePicker.from(activity)
            .allTypes()
            .setMaxCount(maxCount!!)
            .setShowFolder(WRStatusManager.mInstance.meetingIsExist() || TvStatusManager.mInstance.mTvInMeeting)
            .setPageSize(
                PreferenceUtils.getInstance().get("verify_file_size", "50")!!
                    .toInt()
            )
            .setNeedCrop(false)
            .enableX5(WrApplication.getApplication(), false)
            .setSuffixes("ppt", "pdf", "doc", "xls", "txt")
            .requestCode(100)
            .start()
    }
}
