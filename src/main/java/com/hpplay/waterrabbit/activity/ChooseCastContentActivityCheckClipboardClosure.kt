/*
 * Checks the clipboard for the cast-content screen and offers to cast a copied web link. The
 * clipboard text is read, and empty text ends the check at once. Text that differs from the last
 * value saved under clipboard_content and contains a URL is saved, kept on the activity and shown
 * in a confirm dialog. Confirming reports a click, calls the activity with 3, stores the link in
 * CastContentData and opens the desk page with 3; cancelling only logs. Any exception is logged as
 * a warning and the check ends.
 */
package com.hpplay.waterrabbit.activity

import android.text.TextUtils

import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

/**
 * 剪切板检测任务
 */
internal class ChooseCastContentActivityCheckClipboardClosure constructor(private val activity: ChooseCastContentActivity) : Runnable {

    override fun run() {
        try {
            val content = Utils.getClipboardContent()
            // TextUtils.isEmpty is true for both null and empty text, so the equals call below
            // never runs on null.
            if (TextUtils.isEmpty(content)) {
                Logger.i(
                    "ChooseCastContentActivity",
                    "checkClipboard is empty"
                )
                return
            }
            Logger.i("ChooseCastContentActivity", "checkClipboard=" + content)
            // The saved text is compared before the URL test, so repeated text is skipped whether
            // or not it holds a link.
            if (!content.equals(SpUtils.getString("clipboard_content", ""))) {
                if (StringUtils.isContainsUrl(content)) {
                    // Saved before the dialog appears, so the same link is not offered again even
                    // if the user cancels.
                    SpUtils.putString("clipboard_content", content)
                    activity.mCastWebFromClipboard = content
                    val dialog = ConfirmDialog(activity,
                        activity.getString(R.string.clipboard_web_link),
                        activity.getString(R.string.just_cast),
                        activity.getString(R.string.cancel),
                        object : ConfirmDialog.ButtonOnclickListener {
                            override fun onOk() {
                                DataReportHelper.buttonClickEvent("clipboard_cast","clipboard_cast_btn","share_content")
                                activity.notifyTvCreate(3)
                                CastContentData.INSTANCE.setWebLink(content)
                                activity.enterDeskPage(3)
                            }

                            override fun onCancel() {
                                Logger.i(
                                    "ChooseCastContentActivity",
                                    "user cancel use clipborad=" + content
                                )
                            }
                        })
                    // The leave event fires whenever the dialog is dismissed, pairing with the
                    // view event logged just before show.
                    dialog.setOnDismissListener { DataReportHelper.pageLeaveEvent("clipboard_show") }
                    DataReportHelper.pageViewEvent("clipboard_show","share_content")
                    dialog.show()
                }
            }
        }catch (e:Exception){
            Logger.w("ChooseCastContentActivity",e)
        }
    }
}
