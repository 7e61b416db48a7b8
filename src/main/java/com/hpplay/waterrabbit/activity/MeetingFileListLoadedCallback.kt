/*
 * Turns a loaded list of desk files into user file entries, replaces the activity's data with
 * them, and then refreshes the cast file list.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.UserFileBean

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class MeetingFileListLoadedCallback(private val activity: MeetingFileSelectActivity) :
        Lambda<Unit>(1), Function1<ArrayList<DeskFileBean>?, Unit> {
    override fun invoke(pData: ArrayList<DeskFileBean>?) {
        val fileList = ArrayList<UserFileBean>()
        // The old data is cleared first, so each load replaces the list instead of appending; a
        // null pData leaves mData empty.
        activity.mData.clear()
        pData?.forEach {
            fileList.add(UserFileBean(it, false))
        }
        activity.mData.addAll(fileList)
        // This runs after mData is filled, so the refresh sees the new entries.
        activity.refreshCastFileList()
    }
}
