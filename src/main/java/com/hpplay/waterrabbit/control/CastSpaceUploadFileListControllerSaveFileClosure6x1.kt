/*
 * Success callback for a file save: ignores the possibly null EmptyBean result and only logs
 * success under the controller's TAG.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.utils.Logger

internal class CastSpaceUploadFileListControllerSaveFileClosure6x1(private val controller: CastSpaceUploadFileListController) :
    Function1<EmptyBean?, Unit> {
    override fun invoke(bean: EmptyBean?) {
        Logger.i(controller.TAG, "saveFile success")
    }
}
