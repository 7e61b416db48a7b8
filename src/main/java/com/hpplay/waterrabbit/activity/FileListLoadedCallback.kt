/*
 * Rebuilds the activity's file lists from a loaded batch: both lists are cleared, each item is
 * wrapped as an unselected UserFileBean in netList, then netList is copied into mData and the cast
 * list is refreshed.
 */
package com.hpplay.waterrabbit.activity

import android.net.Uri
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.UserFileBean
import com.hpplay.waterrabbit.vm.TKState

class FileListLoadedCallback(
    private val activity: WpsFileActivity,
    private val callback: TKState.HandleCallback<ArrayList<DeskFileBean>>?,
) : (ArrayList<DeskFileBean>?) -> Unit {
    override fun invoke(fileBeans: ArrayList<DeskFileBean>?) {
        // A null batch leaves both lists empty before the refresh.
        activity.mData.clear()
        activity.netList.clear()
        fileBeans?.forEach { fileBean: DeskFileBean ->
            // Without a file id, take it from the "fileid"/"fileId" query parameter of the file URL
            if (fileBean.fileId.isNullOrEmpty() && !fileBean.fileUrl.isNullOrEmpty()) {
                // Any exception here leaves the id null.
                fileBean.fileId = kotlin.runCatching {
                    val uri = Uri.parse(fileBean.fileUrl)
                    uri.getQueryParameter("fileid")
                        ?: uri.getQueryParameter("fileId")
                }.getOrNull()
            }
            // The false flag marks the wrapped file as not selected.
            val fb = UserFileBean(fileBean, false)
            activity.netList.add(fb)
        }
        activity.mData.addAll(activity.netList)
        activity.refreshCastFileList()
    }
}
