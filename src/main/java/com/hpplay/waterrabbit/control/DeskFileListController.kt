/*
 * Drives a swipeable list of desk files. It owns the backing list and adapter, wires the item
 * callbacks for preview, switching and deletion, and follows the view model's desk-control flag.
 * setData refills the list. A tap switches the shown file only while desk control is held.
 * Deletion asks for confirmation, calls delDeskFile and reports the outcome with toasts. The
 * switch-file guide on the first row appears only after the add icon was clicked, control is held
 * and a stored preference is still true. The context must be a FragmentActivity, and a
 * CreateDiscussActivity for deletion.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.view.utils.DialogUtils
import com.hpplay.view.widget.SlideRecyclerView3
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.adapter.DeskFileAdapter
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.MeetingRoomTrack
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState

class DeskFileListController(
    context: Context,
    private val viewModel: CreateDiscussViewModel?,
    mDeskFileRv: SlideRecyclerView3
) {
    /**
     * Mirrors the view model's canControlDesk value and stays false until one is observed, so taps
     * made before then only show a toast.
     */
    var isCanControlDesk = false
    /**
     * Set from outside; it is one of the three conditions shouldShowSwitchFileGuide needs.
     */
    var hasClickAddIcon = false
    val TAG = "DeskFileListController"
    private val mContext: Context = context
    /**
     * The adapter shares this list, so it is changed in place rather than reassigned.
     */
    private val mDeskFileData = ArrayList<DeskFileBean>()
    private val mDeskFileAdapter = DeskFileAdapter(mContext, mDeskFileData)


    init {
        mDeskFileAdapter.setOnItemClickListener(object : DeskFileAdapter.ItemClickListener {
            override fun onPreviewItemClick(position: Int) {
                try {
                    DiscussTools.INSTANCE.previewFile(mContext, mDeskFileData[position])
                } catch (e: Exception) {
                    Logger.w(TAG, e)
                }
            }

            override fun onItemClick(position: Int) {
                // Negative positions are dropped before any tracking or reporting happens.
                if (position < 0) {
                    return
                }
                try {
                    MeetingRoomTrack.click("switch_file")
                    showChangeCurrentFile(position)
                    DataReportHelper.selectContentButtonClickEvent("cast_page", "9", false, null)
                } catch (e: Exception) {
                    Logger.w(TAG, e)
                }
            }

            override fun onDeleteItemClick(position: Int) {
                mDeskFileRv.closeMenu()
                // The row is not removed locally; the list only changes when setData is called
                // again.
                doRemoveItem(mDeskFileData[position])
            }
        })

        mDeskFileRv.adapter = mDeskFileAdapter

        // Losing control also clears the guide flag and redraws row 0, where the guide sits.
        viewModel?.canControlDesk?.observe(mContext as FragmentActivity){
            Logger.i(TAG, "isCanControlDesk: $it")
            isCanControlDesk = it
            if (!isCanControlDesk){
                mDeskFileAdapter.showSwitchGuide = false
                mDeskFileAdapter.notifyItemChanged(0)
            }
        }
    }

    private fun doRemoveItem(info: DeskFileBean) {
        // Only a manager or the file's uploader may delete. With a null viewModel the check
        // passes, since null == false is false.
        if (viewModel?.getIsManager()?.value == false && !info.uid.equals(uid)) {
            ToastUtils.toastMessage(R.string.can_not_remove_file)
            return
        }
        ConfirmDialog(mContext as FragmentActivity,
            mContext.getString(R.string.confirm_delete_file),
            null,
            mContext.getString(R.string.btn_ok),
            mContext.getString(R.string.cancel),
            object : ConfirmDialog.ButtonOnclickListener {
                override fun onOk() {
                    removeItem(info)
                }

                override fun onCancel() {
                    LePlayLog.i(TAG, "on Cancel")
                }
            }).show()
    }

    private fun removeItem(info: DeskFileBean) {
        val params: MutableMap<String, Any> = HashMap()
        // An absent meeting id is sent as an empty code; fileId and fileName are added only when
        // non-null.
        params["code"] = meetingId ?: ""
        val fileId = info.fileId
        val fileName = info.fileName
        if (fileId != null) {
            params["fileId"] = fileId
        }
        if (fileName != null) {
            params["fileName"] = fileName
        }
        // When viewModel or its result is null, nothing happens and no waiting dialog is shown;
        // both outcomes dismiss the dialog.
        viewModel?.delDeskFile(params)?.let {
            DialogUtils.showWaitingDialog(mContext as Activity, R.string.please_await)
            it.observeState(
                mContext as CreateDiscussActivity
            ) {
                onSuccess {
                    Logger.i(TAG, "delDeskFle success")
                    DialogUtils.dismissDialog()
                    ToastUtils.toastMessage(R.string.desk_file_del_success)
                }
                onFailure { code, msg ->
                    Logger.i(TAG, "delDeskFle onFailure code:$code,msg:$msg")
                    DialogUtils.dismissDialog()
                    // For example, code 500 with msg "busy" appends "500,busy" to the failure
                    // text.
                    val tip = mContext.getString(R.string.desk_file_del_failure) + code + "," + msg
                    ToastUtils.toastMessage(tip)
                }
            }
        }
    }

    private fun showChangeCurrentFile(position: Int) {
        if (mDeskFileData.isEmpty()) {
            return
        }
        val info = mDeskFileData[position]
        // Rows marked isFull are ignored without any message.
        if (info.isFull) {
            return
        }
        if (isCanControlDesk) {
            // Switching a file hides the guide and turns off its preference for good.
            hideSwitchFileGuide()
            LelinkHelper.getInstance().chooseDeskFile(info.fileId)
        } else {
            ToastUtils.toastMessage(R.string.must_get_host)
        }
    }

    /**
     * Sets the whole window's alpha, for example 0.5 for half dimmed and 1.0 to restore.
     */
    fun backgroundAlpha(f: Float) { //0.0-1.0
        val lp = (mContext as Activity).window.attributes
        lp.alpha = f
        mContext.window.attributes = lp
    }

    fun hideSwitchFileGuide() {
        // The check means the preference is written only when the guide was actually visible.
        if (mDeskFileAdapter.showSwitchGuide) {
            mDeskFileAdapter.showSwitchGuide = false
            mDeskFileAdapter.notifyItemChanged(0)
            SpUtils.putBoolean("show_cloud_desk_switch_file_guide", false)
        }
    }

    fun refresh() {
        mDeskFileAdapter.notifyDataSetChanged()
    }

    fun setData(mData: ArrayList<DeskFileBean>) {
        mDeskFileData.clear()
        mDeskFileData.addAll(mData)
        mDeskFileAdapter.notifyDataSetChanged()
    }

    fun shouldShowSwitchFileGuide() {
        // The preference defaults to true, so the guide can show until it is first hidden.
        if (hasClickAddIcon && isCanControlDesk
                && SpUtils.getBoolean(
                        "show_cloud_desk_switch_file_guide", true)) {
            mDeskFileAdapter.showSwitchGuide = true
            mDeskFileAdapter.notifyItemChanged(0)
        }
    }
}
