/*
 * Success callback for saving a file that ignores the result and only logs under the controller's
 * tag.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.utils.Logger

private class SaveFileSuccessCallback(private val controller: UploadFileListController) :
    (EmptyBean?) -> Unit {

    override fun invoke(result: EmptyBean?) {
        Logger.i(controller.TAG, "saveFile success")
    }
}
