/*
 * Shows the user's network files in a list, lets them check up to nine, and returns the chosen
 * files to the calling activity. onCreate inflates the binding, reports a page view and calls
 * initData, which loads the files through the view model and rebuilds the adapter in
 * refreshCastFileList. The adapter calls back into onFileCheck and onDelete, which keep
 * mSelectedFileList in step with the checked rows and update the commit button. commitSelection
 * splits the selection: WpsFileEntity items go into CastContentData as EssFile paths, and all
 * others go into the result intent as ShareLinkBean.
 */
package com.hpplay.waterrabbit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetro.filepicker.model.EssFile
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShareLinkBean
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.WpsFileListAdapter
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.bean.UserFileBean
import com.hpplay.waterrabbit.cache.WpsFileEntity
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.databinding.ActivityMineFileBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.viewmodel.WpsFileViewModel
import com.hpplay.waterrabbit.vm.observeState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MineFileActivity : BaseMvvmActivity<WpsFileViewModel>(), WpsFileListAdapter.OnItemClickListener, WpsFileListAdapter.OperateListener {

    companion object {
        const val TAG = "MineFileActivity"
    }


    /**
     * Assigned first thing in onCreate, before any listener or load can touch the views.
     */
    private lateinit var mBinding: ActivityMineFileBinding


    /**
     *  最大选择数
     */
    private val mMaxCount = 9

    /**
     * 剩余可选数
     */
    private var mCount = mMaxCount

    /**
     * Replaced by a new instance on every refreshCastFileList call.
     */
    private var mAdapter: WpsFileListAdapter? = null

    /**
     * 已选择的文件
     */
    val mSelectedFileList = arrayListOf<UserFileBean>()

    /**
     * 列表展示的文件
     */
    val mData = arrayListOf<UserFileBean>()

    /**
     * 文件返回结果
     */
    private val mLinkList = arrayListOf<ShareLinkBean>()

    /**
     * 网络获取的文件
     */
    val netList = mutableListOf<UserFileBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMineFileBinding.inflate(layoutInflater)
        LeboEvent.getDefault().register(this)
        setContentView(mBinding.root)
        reportViewPageEvent()
        mBinding.ivActionBarBack.setOnClickListener {
            finish()
        }
        mBinding.tvActionBarCommit.setOnClickListener {

            LePlayLog.i(TAG, "tvActionBarCommittvActionBarCommittvActionBarCommit")
            commitSelection()
        }
        initData()
    }


    /**
     * For example, two WpsFileEntity selections and one other selection give two EssFile entries,
     * containLocal = true and one ShareLinkBean. A link is skipped if an equal bean is already in
     * mLinkList.
     */
    private fun commitSelection() {
        val localFiles = arrayListOf<EssFile>()
        for (fileBean in mSelectedFileList) {
            val shareLinkBean = ShareLinkBean(fileBean.fileBean.fileId, fileBean.fileBean.fileName, fileBean.fileBean.fileUrl, fileBean.fileBean.etag)
            if (fileBean.fileBean is WpsFileEntity) {
                // Local beans get this type but are never added to mLinkList, so the caller learns
                // about them only through CastContentData and the extra_local_inside flag.
                shareLinkBean.type = 1 // 作为本地文件，这里设置为1
                localFiles.add(EssFile(fileBean.fileBean.fileUrl))
            } else {
                if (!mLinkList.contains(shareLinkBean)) {
                    mLinkList.add(shareLinkBean)
                }
            }

        }
        var containLocal = false
        if (localFiles.isNotEmpty()) {
            containLocal = true
            // Written only when at least one local file is selected; otherwise CastContentData is
            // left as it was.
            CastContentData.INSTANCE.essFileList = localFiles
        }
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_result_selection", mLinkList)
        intent.putExtra("extra_local_inside", containLocal) // 是否包含本机文件
        intent.putExtra("mineFile", true) // 来自个人网盘
        setResult(Activity.RESULT_OK, intent)
        finish()


    }


    /**
     * Local entries are removed from the list only, with no server request. removeAt returns the
     * removed bean, which is then dropped from the selection too. notifyItemRangeChanged rebinds
     * the rows that follow, so their positions in later callbacks match mData again.
     */
    override fun onDelete(position: Int) {
        val hashMaps = hashMapOf<String, String>()
        if (mData[position].fileBean is WpsFileEntity) {
            mSelectedFileList.remove(mData.removeAt(position))
            updateCommitButton(mSelectedFileList.size)
            mAdapter?.let {
                it.notifyItemRemoved(position)
                it.notifyItemRangeChanged(position, mData.size - position)
            }

        } else {
            // If fileId is null, the map stays empty.
            mData[position].fileBean.fileId?.let { hashMaps.put("fileId", it) }
            observeState(viewModel.deleteUserFile(hashMaps), this) {
                onSuccess { item ->

                    mData.clear()
                    // initData builds fresh UserFileBean objects with isChecked false, so clearing
                    // the selection keeps it consistent with the reloaded rows.
                    initData()
                    // 删除后清空已选择的文件
                    mSelectedFileList.clear()
                    updateCommitButton(mSelectedFileList.size)
                }

                onFailure { code, errorMsg ->
                    LePlayLog.i(TAG, "deleteUserFile $code $errorMsg")
                }
            }
        }
    }

    /**
     * 切换文件的选中状态
     * @param position file position
     */
    @SuppressLint("StringFormatMatches")
    override fun onFileCheck(position: Int) {

        // The item is read from the adapter's own list, at the position reported by the adapter.
        val fileBean = mAdapter?.mList?.get(position)
        fileBean?.let { it.isChecked = !it.isChecked }
        mAdapter?.notifyItemChanged(position, "")
        if (fileBean!!.isChecked) {
            DataReportHelper.selectContentButtonClickEvent("select_content_page", "12")
            mSelectedFileList.add(fileBean)
        } else {
            mSelectedFileList.remove(fileBean)

        }
        // With nine files already selected, checking another makes the size 10 and mCount = -1,
        // which takes the branch below.
        mCount = mMaxCount - mSelectedFileList.size

        // 超过最大选择数时取消本次选择
        if (mCount < 0) {
            // Looks up the first selected entry with the same fileId and removes it, bringing the
            // count back to nine.
            val indexExceededAll = findFileIndex(fileBean)
            if (indexExceededAll != -1) {
                mSelectedFileList.removeAt(indexExceededAll)
                var fileBeanExceededAll = mAdapter?.mList?.get(position)
                fileBeanExceededAll?.let {
                    // Flips the row's flag back, clearing the check just made.
                    it.isChecked = !mAdapter?.mList?.get(position)?.isChecked!!
                }

                mAdapter?.notifyItemChanged(position, "")
            }
            // The button is left alone here because the selection size is back at mMaxCount.
            ToastUtils.toastMessage(String.format(getString(R.string.max_choose), mMaxCount))
        } else {
            updateCommitButton(mSelectedFileList.size)
        }


    }

    /**
     * For example, 3 formats cast_msg with 3 and 9 and enables the button. 0 shows the plain
     * confirm text and disables it.
     */
    private fun updateCommitButton(selectCount: Int) {
        if (selectCount > 0) {
            mBinding.tvActionBarCommit.text = String.format(getString(R.string.cast_msg), selectCount, mMaxCount)
            mBinding.tvActionBarCommit.isEnabled = true
        } else {
            mBinding.tvActionBarCommit.text = getString(R.string.image_picker_confirm)
            mBinding.tvActionBarCommit.isEnabled = false
        }
    }


    override fun useDart(): Boolean {
        return true
    }


    /**
     * 查找文件处于列表中的位置
     *
     * @param [willShow]
     * @return [Int]
     */
    private fun findFileIndex(willShow: UserFileBean): Int {
        // Linear scan that compares by fileId, not by object identity. It returns the first match,
        // or -1.
        for (i in mSelectedFileList.indices) {
            if (mSelectedFileList[i].fileBean.fileId == willShow.fileBean.fileId) {
                return i
            }
        }

        return -1
    }


    /**
     * On success, netList and mData are rebuilt with unchecked beans. On failure, mData is left as
     * it was, but the list is still refreshed so the empty view reflects it.
     */
    internal fun initData() {
        observeState(viewModel.getUserFileList(null), this) {
            onSuccess { item ->
                mData.clear()
                netList.clear()
                item?.forEach {
                    netList.add(UserFileBean(it, false))
                }
                mData.addAll(netList)
                refreshCastFileList()
            }
            onFailure { code, errorMsg ->
                LePlayLog.i(TAG, "get personal files $code $errorMsg")
                refreshCastFileList()
            }
        }
    }

    /**
     * Each call builds a new adapter and layout manager over mData, so any row state held by the
     * previous adapter is dropped. The empty text is shown only when mData has no items.
     */
    internal fun refreshCastFileList() {
        if (mData.isEmpty()) {
            mBinding.emptyTv.visibility = View.VISIBLE
        } else {
            mBinding.emptyTv.visibility = View.GONE
        }
        mAdapter = WpsFileListAdapter(this, mData)
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBinding.recyclerView.layoutManager = layoutManager
        layoutManager.setAutoMeasureEnabled(true)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        mAdapter?.setOperateListener(this)
    }

    /**
     * Sends the page view with the extra data [{"content_type":"12"}] as a JSON string. A
     * JSONException is only logged as a warning.
     */
    private fun reportViewPageEvent() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("content_type", "12")
            val jsonArray = JSONArray()
            jsonArray.put(jsonObject)
            DataReportHelper.pageViewEvent("select_content_page", "select_content_page", null, jsonArray.toString(), null)
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }
}
