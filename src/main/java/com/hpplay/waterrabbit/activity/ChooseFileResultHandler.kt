/*
 * Reacts to a type chosen in the file popup: it dismisses the popup, reports a click with document
 * or meeting parameters, then forwards the type to pickDoc.
 */
package com.hpplay.waterrabbit.activity

import android.app.Activity
import com.hpplay.common.manager.ObserverManager
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.view.popupwindow.ChooseFilePopupWindow

class ChooseFileResultHandler(
    private val chooseFilePopupWindow: ChooseFilePopupWindow,
    private val activity: WpsFileActivity,
    private val hostActivity: Activity
) : (Int?) -> Unit {
    override fun invoke(type: Int?) {
        chooseFilePopupWindow.dismiss()
        // Null and every value other than 1 take the meeting branch.
        if (type != 1) {
            // Only this branch unregisters the activity as an observer.
            ObserverManager.getInstance().remove(activity)
            DataReportHelper.buttonClickEvent(
                ChooseFileMeetingPageParams,
                ChooseFileMeetingTypeParams
            )
        } else {
            DataReportHelper.buttonClickEvent(ChooseFileDocPageParams, ChooseFileDocTypeParams)
        }
        DiscussTools.INSTANCE.pickDoc(hostActivity, type)
    }
}
