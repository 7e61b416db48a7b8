/*
 * Opens the file picker in scan-only mode for up to nine ppt, pdf, doc, xls or txt files, titled
 * with the given package name, with the result returned under request code 100.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.filepicker.FilePicker
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.utils.PreferenceUtils

internal class ThirdAppDocFileAction(private val activity: Activity, private val packageName: String) : Function0<Unit> {
    override fun invoke() {
        // The value read from preferences falls back to "50" when none is stored; a stored value
        // that is not a whole number makes toInt throw.
        FilePicker.from(activity)
            .scanOnly()
            .setMaxCount(9)
            .setTitle(packageName)
            //文件大小限制取自配置，默认50
            .setPageSize(
                PreferenceUtils.getInstance().get("verify_file_size", "50")!!.toInt()
            )
            .setNeedCrop(false)
            .enableX5(WrApplication.getApplication(), false)
            .setSuffixes("ppt", "pdf", "doc", "xls", "txt")
            .requestCode(100)
            .start()
    }
}
