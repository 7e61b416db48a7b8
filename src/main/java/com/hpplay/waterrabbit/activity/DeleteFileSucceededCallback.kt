/*
 * Handles a successful file deletion by clearing the activity's data and selection, notifying its
 * adapter if present, and then reloading through initData.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.bean.EmptyBean

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class DeleteFileSucceededCallback(private val activity: MeetingFileSelectActivity) :
        Lambda<Unit>(1), Function1<EmptyBean?, Unit> {
    override fun invoke(result: EmptyBean?) {
        // Both lists are emptied before the adapter is notified, so the list redraws with no stale
        // entries while initData reloads; the result itself is ignored.
        activity.mData.clear()
        activity.mSelectedFileList.clear()
        activity.mAdapter?.notifyDataSetChanged()
        activity.initData()
    }
}
