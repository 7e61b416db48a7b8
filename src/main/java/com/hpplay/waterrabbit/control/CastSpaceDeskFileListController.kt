/*
 * Shows the meeting's desk files in a swipeable vertical list and turns item events into actions.
 * Tapping an item asks LelinkHelper to choose that file. Delete opens a confirmation dialog, then
 * sends a delete request through the view model. Preview hands the file to DiscussTools. The
 * adapter holds the same list object as this class, so updates must change that list in place. The
 * context is cast to FragmentActivity, Activity and CastSpaceDeskActivity on different paths.
 */
package com.hpplay.waterrabbit.control

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.view.utils.DialogUtils
import com.hpplay.view.widget.SlideRecyclerView3
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CastSpaceDeskActivity
import com.hpplay.waterrabbit.adapter.DeskFileAdapter
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState

class CastSpaceDeskFileListController(
    context: Context,
    private val viewModel: CreateDiscussViewModel?,
    mDeskFileRv: SlideRecyclerView3
) {

    val TAG = "CastSpaceDeskFileListController"

    var mContext = context
    /**
     * This instance is shared with the adapter. Reassigning it instead of mutating it would leave
     * the adapter showing the old list.
     */
    private var mDeskFileData: ArrayList<DeskFileBean>
    private var mDeskFileAdapter:DeskFileAdapter

    init{
        mDeskFileData = ArrayList()
        val manager: LinearLayoutManager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        mDeskFileRv.setLayoutManager(manager)
        mDeskFileAdapter = DeskFileAdapter(mContext, mDeskFileData)
        mDeskFileAdapter.setOnItemClickListener(object : DeskFileAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // A negative position, such as -1 when no row is bound, is ignored.
                if (position < 0) {
                    return
                }
                showChangeCurrentFileConfirmDialog(position)
            }

            override fun onDeleteItemClick(position: Int) {
                mDeskFileRv.closeMenu()
                // The swipe menu is closed first, and the bean is captured now. The dialog later
                // removes this exact file, even if the list has changed since.
                doRemoveItem(mDeskFileData[position])
            }

            override fun onPreviewItemClick(position: Int) {
                // A failing preview is only logged and never reaches the user.
                try {
                    DiscussTools.INSTANCE.previewFile(
                        mContext,
                        mDeskFileData[position]
                    )
                } catch (e: Exception) {
                    Logger.w(TAG, e)
                }
            }
        })
        mDeskFileRv.setAdapter(mDeskFileAdapter)
    }

    private fun doRemoveItem(info: DeskFileBean) {
        // The context must be a FragmentActivity for this dialog.
        val dialog = ConfirmDialog(mContext as FragmentActivity,
            mContext.getString(R.string.confirm_delete_file),
            mContext.getString(R.string.btn_ok),
            mContext.getString(R.string.cancel),
            object : ConfirmDialog.ButtonOnclickListener {
                override fun onOk() {
                    removeItem(info)
                }

                override fun onCancel() {
                    LePlayLog.i(TAG, "on Cancel")
                }
            })
        dialog.show()
    }

    fun setData(mData: ArrayList<DeskFileBean>){
        // Clearing and refilling the shared list, rather than replacing it, keeps the adapter's
        // reference valid before the notify call.
        mDeskFileData.clear()
        mDeskFileData.addAll(mData)
        mDeskFileAdapter.notifyDataSetChanged()
    }

    /**
     * 设置添加屏幕透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Changes the alpha of the whole activity window. For example, 0.5f makes it half
        // transparent and 1.0f restores it.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    fun refresh(){
        mDeskFileAdapter.notifyDataSetChanged();
    }

    private fun showChangeCurrentFileConfirmDialog(position: Int) {
        if (mDeskFileData.isEmpty()) {
            return
        }
        val fileBean = mDeskFileData[position]
        // A file whose isFull is set is already full screen, so choosing it again is skipped.
        if (fileBean.isFull) { //  当前文件已全屏，不再重复切换
            return
        }
        // Only the selection is sent. No field in mDeskFileData is changed here.
        LelinkHelper.getInstance().chooseDeskFile(fileBean.fileId)
    }


    private fun removeItem(info: DeskFileBean) {
        val request = HashMap<String, String>()
        // "code" is always sent. fileId and fileName are added only when non-null, so a missing
        // value is left out of the request.
        request["code"] = getMeetingId()
        val fileId = info.fileId
        val fileName: String? = info.fileName
        if (fileId != null) {
            request["fileId"] = fileId
        }
        if (fileName != null) {
            request["fileName"] = fileName
        }


        // This waiting dialog is dismissed in both the success and failure callbacks.
        DialogUtils.showWaitingDialog(mContext as Activity, R.string.please_await)

        viewModel?.delDeskFile(request)?.observeState(mContext as CastSpaceDeskActivity) {

            onSuccess {
                Logger.i(TAG, "delDeskFle success")
                DialogUtils.dismissDialog()
                // Success does not remove the bean from mDeskFileData. The row stays until setData
                // is called with new data.
                ToastUtils.toastMessage(R.string.desk_file_del_success)
            }

            onFailure { code, msg ->
                Logger.i(TAG, "delDeskFle onFailure code:$code,msg:$msg")
                DialogUtils.dismissDialog()
                // The toast joins the failure text, the code, a comma and the message, for example
                // failure text + "500,error".
                ToastUtils.toastMessage( mContext.getString(R.string.desk_file_del_failure) + code + ","+msg)
            }

        }
    }

}
