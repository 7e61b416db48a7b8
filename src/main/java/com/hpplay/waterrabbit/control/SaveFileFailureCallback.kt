/*
 * Failure callback for saving a file that only logs the error code and message under the
 * controller's tag.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.utils.Logger

private class SaveFileFailureCallback(private val controller: UploadFileListController) :
    (Int, String?) -> Unit {

    override fun invoke(errorCode: Int, errorMsg: String?) {
        Logger.i(controller.TAG, "saveFile onFailure code:$errorCode,msg:$errorMsg")
    }
}
