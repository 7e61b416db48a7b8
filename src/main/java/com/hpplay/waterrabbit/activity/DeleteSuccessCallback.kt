/*
 * After a delete succeeds, clears the activity's list, reloads it through initData, then empties
 * the selection.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.bean.EmptyBean

class DeleteSuccessCallback(private val activity: WpsFileActivity) : (EmptyBean?) -> Unit {
    override fun invoke(it: EmptyBean?) {
        activity.mData.clear()
        activity.initData()
        activity.mSelectedFileList.clear()
    }
}
