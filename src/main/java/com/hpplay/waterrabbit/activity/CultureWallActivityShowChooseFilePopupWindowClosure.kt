/*
 * Selection callback for the file picker popup: it closes the popup first, then passes the chosen
 * type, which may be null, to chooseFile.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.view.popupwindow.ChooseFilePopupWindow

internal class CultureWallActivityShowChooseFilePopupWindowClosure(
    private val chooseFilePopupWindow: ChooseFilePopupWindow,
    private val activity: CultureWallActivity
) :
    Function1<Int?, Unit> {
    override fun invoke(type: Int?) {
        chooseFilePopupWindow.dismiss()
        activity.chooseFile(type)
    }
}
