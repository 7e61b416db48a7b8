/*
 * Failure callback for a file save: logs the code and message, and string concatenation prints a
 * null message as "null".
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

internal class CastSpaceUploadFileListControllerSaveFileClosure6x2(private val controller: CastSpaceUploadFileListController) :
    Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        Logger.i(controller.TAG, "saveFile onFailure code:" + code + ",msg:" + msg)
    }
}
