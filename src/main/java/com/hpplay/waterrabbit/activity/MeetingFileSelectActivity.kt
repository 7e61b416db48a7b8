/*
 * Shows the user's stored desk files so they can pick up to nine to cast, and offers shortcuts to
 * other pickers (documents, chat files, album, website, screen mirror). Each path ends by putting
 * a "chooseFile" code and a "spaceType" of 0 into a result Intent and finishing. The view model
 * loads the list into mData, the adapter shows it, and check callbacks keep mSelectedFileList in
 * step. If no device is connected, the user is first sent to the device list. A later onConnect
 * callback then finishes the flow through commitSelection or castWxChatFile, chosen by whether
 * wechatFileEvent is set.
 */
package com.hpplay.waterrabbit.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetro.filepicker.model.EssFile
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.ShareLinkBean
import com.hpplay.event.WechatFileEvent
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.WpsFileListAdapter
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.bean.UserFileBean
import com.hpplay.waterrabbit.cache.WpsFileEntity
import com.hpplay.waterrabbit.control.CastContentData
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.databinding.ActivityMeetingFileSelectBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.viewmodel.WpsFileViewModel
import com.hpplay.waterrabbit.vm.observeState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own adapter item listener, delete listener and connection listener, so adapter
 * callbacks and connection events all land on the state fields below.
 */
class MeetingFileSelectActivity : BaseMvvmActivity<WpsFileViewModel>(), WpsFileListAdapter.OnItemClickListener,
    WpsFileListAdapter.OperateListener, ConnectListener {
    private lateinit var mBinding: ActivityMeetingFileSelectBinding
    /**
     * Read from the "isNeedSetResult" extra at the end of onCreate and used only by castWxChatFile
     * to decide whether the chosen chat files go into the result.
     */
    private var mNeedSetResultData = false
  /**
   * Replaced with a new instance on every refreshCastFileList call, so any reference held
   * elsewhere goes stale after a reload.
   */
  var mAdapter: WpsFileListAdapter? = null

    /**
     * 维护包含已选中文件列表
     */
    val mSelectedFileList = ArrayList<UserFileBean>()
    /**
     * Links gathered by commitSelection. Nothing in this class clears it, so a second commit keeps
     * the links of the first, skipping any that are equal to one already present.
     */
    private val mLinkList = ArrayList<ShareLinkBean>()

    /**
     * 维护包含所有对象的文件列表
     */
    val mData = ArrayList<UserFileBean>()
    private var isFirst = true

    /**
     * 最多能选择的文件数
     */
    private val mMaxCount = 9

    /**
     * 最多还能选择的文件数
     */
    private var mCount = mMaxCount
    /**
     * Set only by onChooseWxChatFile and cleared by every shortcut and commit click. onConnect
     * uses it to choose between castWxChatFile and commitSelection.
     */
    private var wechatFileEvent: WechatFileEvent? = null
    private var intentFromFileSelectPage: Intent? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMeetingFileSelectBinding.inflate(layoutInflater)
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        setContentView(mBinding.root)
        reportViewPageEvent()
        mBinding.ivActionBarBack.setOnClickListener {
            finish()
        }
        mBinding.tvActionBarCommit.setOnClickListener {
            // A click goes on only when Utils.isFastClick() returns true; otherwise it is ignored.
            if (!Utils.isFastClick()) return@setOnClickListener
            DataReportHelper.buttonClickEvent({}, {})
            wechatFileEvent = null
            // With no connected device and no meeting, the selection goes to the device list. It
            // is built from the same split as commitSelection: EssFile for local entries,
            // ShareLinkBean for the rest. wechatFileEvent was just cleared, so a later onConnect
            // commits this selection.
            if (!isConnected && !WRStatusManager.mInstance.meetingExist) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("castFileContent", selectedFileList)
                ARouterUtils.navigation("/app/DeviceListActivity", bundle)
                return@setOnClickListener
            }
            commitSelection()
        }

        initData()
        mBinding.llAddFile.setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            DataReportHelper.buttonClickEvent({}, {})
            if (!checkSupportCastDoc()) return@setOnClickListener
            wechatFileEvent = null
            // Drops the connection listener before opening the picker. onStart adds it back when
            // this screen is shown again.
            ObserverManager.getInstance().remove(this)
            DiscussTools.INSTANCE.pickDoc(
                this@MeetingFileSelectActivity,
                0,
                mMaxCount
            )
        }
        mBinding.llAddWechat.setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            DataReportHelper.buttonClickEvent({}, {})
            if (!checkSupportCastDoc()) return@setOnClickListener
            wechatFileEvent = null
            // Unlike the other shortcuts, this one keeps both the LeboEvent and ObserverManager
            // registrations, so onChooseWxChatFile and onConnect stay subscribed while the chat
            // picker is open.
            DiscussTools.INSTANCE.pickDoc(
                this@MeetingFileSelectActivity,
                1,
                mMaxCount
            )
        }
        mBinding.llAddAlbum.setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            DataReportHelper.buttonClickEvent({}, {})
            if (!checkSupportCastDoc()) return@setOnClickListener
            wechatFileEvent = null
            LeboEvent.getDefault().unRegister(this@MeetingFileSelectActivity)
            ObserverManager.getInstance().remove(this)
            DiscussTools.INSTANCE.pickPhoto(
                this@MeetingFileSelectActivity,
                true,
                null,
                fromMeeting = true,
                maxCount = 1
            )
        }
        mBinding.llAddWebsite.setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            DataReportHelper.buttonClickEvent({}, {})
            if (!checkSupportCastDoc()) return@setOnClickListener
            wechatFileEvent = null
            LeboEvent.getDefault().unRegister(this)
            ObserverManager.getInstance().remove(this)
            DiscussTools.INSTANCE.jumpToCastWebH5Page(this, 3, 0)
        }
        mBinding.llAddMirror.setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            DataReportHelper.buttonClickEvent({}, {})
            // Mirroring is refused with a toast while a meeting exists and the desk is already
            // mirroring. The support check runs only after this test.
            if (WRStatusManager.mInstance.meetingExist && LelinkHelper.getInstance().isMirrorInDesk) {
                ToastUtils.toastMessage(R.string.meeting_casting)
                return@setOnClickListener
            }
            if (!checkSupportCastDoc()) return@setOnClickListener
            wechatFileEvent = null
            castMeetingWithScreenMirror()
        }
        mNeedSetResultData = intent.getBooleanExtra("isNeedSetResult", false)
    }

    /**
     * Maps the "from" extra 1, 2 and 3 to a page name; any other value, including the default 0,
     * reports an empty string. trigger_time is 1 outside the meeting desk and 2 inside it.
     */
    private fun reportViewPageEvent() {
        //点击入口
        val fromWhere = intent.getIntExtra(
            "from",
            0
        )
        var fromWhereStr = ""
        when (fromWhere) {
            1 -> {
                fromWhereStr = "home_page"
            }

            2 -> {
                fromWhereStr = "cast_page"
            }

            3 -> {
                fromWhereStr = "shortcut_page"
            }
        }
        //上报的数据
        val pageEvent = JSONObject()
        try {
            pageEvent.put("content_type", "50")
            pageEvent.put(
                "trigger_time",
                if (!LelinkHelper.getInstance().isInMeetingDesk) 1 else 2
            )
            val eventArray = JSONArray()
            eventArray.put(pageEvent)
            DataReportHelper.pageViewEvent(
                "select_content_page",
                fromWhereStr,
                null,
                eventArray.toString(),
                null
            )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Inside the meeting desk, casting is always allowed. Otherwise the answer comes from
     * CheckTvSupportFucHelper.
     */
    private fun checkSupportCastDoc(): Boolean {
        if (LelinkHelper.getInstance().isInMeetingDesk) {
            return true
        } else if (!CheckTvSupportFucHelper.checkSupportCastDoc()) {
            return false
        }
        return true
    }

    private fun castMeetingWithScreenMirror() {
        LePlayLog.online(TAG, "castMeetingWithScreenMirror")
        // Checked again even though the mirror click already checked, since this method sets the
        // result and finishes on its own.
        if (!checkSupportCastDoc()) return
        val intent = Intent()
        intent.putExtra("chooseFile", 6)
        intent.putExtra("spaceType", 0)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun castWxChatFile() {
        if (!checkSupportCastDoc()) return
        val intent = Intent()
        // The chat files and the "mineFile" flag go into the result only when the caller asked for
        // them. Otherwise the result carries just chooseFile 2 and spaceType.
        if (mNeedSetResultData) {
            intent.putParcelableArrayListExtra(
                "extra_result_selection",
                wechatFileEvent?.list
            )
            intent.putExtra("mineFile", true)
        }
        intent.putExtra("chooseFile", 2)
        intent.putExtra("spaceType", 0)
        setResult(RESULT_OK, intent)
        finish()
    }

    internal fun initData() {
        // On success, the list and the selection are rebuilt from scratch and the adapter is
        // replaced. On failure, nothing changes and no message is shown.
        viewModel.getUserFileList(null).observeState(this,{
            onSuccess { deskFiles ->
                mData.clear()
                mSelectedFileList.clear()
                // A null result leaves mData empty, so refreshCastFileList shows the empty view
                // and the commit button is disabled.
                deskFiles?.forEach { deskFile -> mData.add(UserFileBean(deskFile)) }
                refreshCastFileList()
                updateCommitButton(mSelectedFileList.size)
            }
            onFailure {
            }
        })
    }

    /**
     * 选择完成，提交选择的文件列表
     */
    private fun commitSelection() {
        if (!checkSupportCastDoc()) return
        val essFileList = ArrayList<EssFile>()
        var bInsideLocal = false
        for (file in mSelectedFileList) {
            val shareLinkBean = ShareLinkBean(
                file.fileBean.fileId,
                file.fileBean.fileName,
                file.fileBean.fileUrl,
                file.fileBean.etag
            )
            if (file.fileBean is WpsFileEntity) {
                shareLinkBean.type=1
                essFileList.add(EssFile(file.fileBean.fileUrl))
                bInsideLocal = true
            } else if (!mLinkList.contains(shareLinkBean)) {
                mLinkList.add(shareLinkBean)
            }
        }
        // CastContentData is written only when at least one local file was selected, so an
        // all-link commit leaves its previous essFileList in place.
        if (essFileList.isNotEmpty()) {
            CastContentData.INSTANCE.essFileList = essFileList
        }
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_result_selection", mLinkList)
        intent.putExtra("extra_local_inside", bInsideLocal)
        intent.putExtra("mineFile", true)
        intent.putExtra("chooseFile", 4)
        intent.putExtra("spaceType", 0)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 根据文件模型，查找其在已选中文件列表中的位置索引。
     *
     * @param file 需要查找的文件模型。
     * @return int 返回文件在列表中的位置索引，如果在列表中找不到，则返回-1。
     */
    private fun findFileIndex(file: UserFileBean): Int {
        val size = mSelectedFileList.size
        for (i in 0 until size) {
            if (mSelectedFileList[i].fileBean.fileId == file.fileBean.fileId) {
                return i
            }
        }
        return -1
    }

    /**
     * 获取选中的文件列表。
     *
     * @return List<Parcelable> 返回包含已选中文件的列表。
     */
    private val selectedFileList: ArrayList<Parcelable>
        /**
         * Builds a new list on each access. Local entries become EssFile and the rest become
         * ShareLinkBean, mixed in one list for the device list bundle.
         */
        private get() {
            val fileList = ArrayList<Parcelable>()
            for (file in mSelectedFileList) {
                if (file.fileBean is WpsFileEntity) {
                    fileList.add(EssFile(file.fileBean.fileUrl))
                } else {
                    fileList.add(
                        ShareLinkBean(
                            file.fileBean.fileId,
                            file.fileBean.fileName,
                            file.fileBean.fileUrl,
                            file.fileBean.etag
                        )
                    )
                }
            }
            return fileList
        }

    /**
     * checkbox点击checkbox选中事件处理 最多选择MaxCount个文件
     *
     * @param position 被选中的文件的位置
     */
    @SuppressLint("StringFormatMatches")
    override fun onFileCheck(position: Int) {
        val changedFile = mAdapter?.mList?.get(position)
        // Throws if the adapter or the item at this position is null.
        changedFile?.isChecked = !changedFile?.isChecked!!
        mAdapter?.notifyItemChanged(position, "")
        if (changedFile!!.isChecked) {
            mSelectedFileList.add(changedFile)
        } else {
            // remove uses UserFileBean equality, while the rollback below looks the item up by
            // fileId.
            mSelectedFileList.remove(changedFile)
        }
        //确保选择的文件数量不超过最大数量
        mCount = mMaxCount - mSelectedFileList.size
        if (mCount < 0) {
            val index = findFileIndex(changedFile)
            if (index != -1) {
                mSelectedFileList.removeAt(index)
                val fileReover = mAdapter?.mList?.get(position)
                // Reads the same object as changedFile and negates its state again, returning it
                // to unchecked.
                fileReover?.isChecked = !mAdapter?.mList!![position]!!.isChecked
                mAdapter?.notifyItemChanged(position, "")
            }
            val hinteMsg = String.format(getString(R.string.max_choose), mMaxCount)
            ToastUtils.toastMessage(hinteMsg)
            // Returns before updateCommitButton, so the button keeps showing the count from before
            // the rejected check.
            return
        }
        updateCommitButton(mSelectedFileList.size)
    }

    /**
     * 根据选中的文件数量更新提交按钮的状态。
     *
     * @param selectedCount 选中的文件数量。如果不大于0，则禁用按钮并显示“投屏到电视”；否则，启用按钮并显示选中的文件数量。
     */
    private fun updateCommitButton(selectedCount: Int) {
        if (selectedCount > 0) {
            // Example: 3 selected formats cast_msg with 3 and 9.
            mBinding.tvActionBarCommit.text = String.format(getString(R.string.cast_msg), selectedCount, mMaxCount)
            mBinding.tvActionBarCommit.isEnabled = true
        } else {
            mBinding.tvActionBarCommit.text = "投屏到电视"
            mBinding.tvActionBarCommit.isEnabled = false
        }
    }

    /**
     * 删除按钮点击事件处理
     *
     * @param position 将要被删除的文件的位置
     */
    override fun onDelete(position: Int) {
        // Local WpsFileEntity rows are removed only from the in-memory lists. Other rows are
        // deleted through the view model, and the list is then reloaded.
        val args: MutableMap<String, Any> = HashMap()
        if (mData[position].fileBean is WpsFileEntity) {
            mSelectedFileList.remove(mData[position])
            mData.removeAt(position)
            mAdapter?.notifyItemRemoved(position)
            // Rebinds the rows after the removed one so that the positions they pass to callbacks
            // match mData again.
            mAdapter?.notifyItemRangeChanged(position, mData.size - position)
            updateCommitButton(mSelectedFileList.size)
        } else {
            val fileId: String? = mData[position].fileBean.fileId
            // A null fileId leaves args empty, and the delete request is still sent.
            if (fileId != null) {
                args["fileId"] = fileId
            }
            viewModel.deleteUserFile(args).observeState(this,{
                onSuccess {
                    // A reload clears the whole selection, not only the deleted file.
                    initData()
                }
                onFailure {
                    ToastUtils.toastMessage("操作失败")
                }
            })
        }
    }

    private fun refreshCastFileList() {
        if (mData.isEmpty()) {
            mBinding.emptyTv.visibility = View.VISIBLE
        } else {
            mBinding.emptyTv.visibility = View.GONE
        }
        // Each UserFileBean is built fresh in initData, so a new adapter starts with every row
        // unchecked.
        mAdapter = WpsFileListAdapter(this,  mData)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mBinding.recyclerView.layoutManager = mLayoutManager
        mLayoutManager.isAutoMeasureEnabled = true
        mBinding.recyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this@MeetingFileSelectActivity)
        mAdapter?.setOperateListener(this@MeetingFileSelectActivity)
    }

    @LeboSubscribe
    fun onChooseWxChatFile(wechatFileEvent: WechatFileEvent) {
        LePlayLog.w(TAG, "onChooseWxChatFile: $wechatFileEvent")
        // During a meeting, the chosen chat files are dropped and the screen finishes without
        // setting a result.
        if (WRStatusManager.mInstance.meetingExist) {
            finish()
            return
        }
        this.wechatFileEvent = wechatFileEvent
        // Without a device, the event is kept and the files go to the device list. When onConnect
        // arrives later, it sees wechatFileEvent set and calls castWxChatFile.
        if (!isConnected) {
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "castFileContent",
                wechatFileEvent.list
            )
            ARouterUtils.navigation("/app/DeviceListActivity", bundle)
        } else {
            castWxChatFile()
        }
    }

    private val isConnected: Boolean
        /**
         * Connected means the SDK currently holds a connected service info.
         */
        private get() = SDKManager.getInstance().onConnectServiceInfo != null

    override fun onStart() {
        super.onStart()
        // Registers again on each start. This pairs with the removals made before leaving for a
        // picker and with the ones in onDestroy.
        ObserverManager.getInstance().add(this)
        LeboEvent.getDefault().register(this)
        SDKManager.getInstance().switchExpansionScreen(false)
    }

    override fun beforeConnect(lelinkServiceInfo: LelinkServiceInfo) {
        super.beforeConnect(lelinkServiceInfo)
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, i: Int) {
        // Moved onto the UI thread because both branches set the result and finish the activity.
        runOnUiThread(Runnable {
            if (wechatFileEvent != null) {
                castWxChatFile()
            } else {
                commitSelection()
            }
        })
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, i: Int, i1: Int) {}

    override fun onResume() {
        super.onResume()
        isFirst = false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the pickers are passed back as this activity's own result, tagged with a
        // chooseFile code for each request code. Results that don't match a case leave the screen
        // open.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                // For request 100, data without an "extra_result_selection" list is ignored and
                // the screen stays open.
                100 -> if (data == null || data.getParcelableArrayListExtra<Parcelable>(
                        "extra_result_selection"
                    ) == null
                ) {
                } else {
                    intentFromFileSelectPage = null
                    data.putExtra("chooseFile", 1)
                    data.putExtra("spaceType", 0)
                    setResult(RESULT_OK, data)
                    finish()
                }

                200 -> {
                    if (data != null) {
                        data.putExtra("chooseFile", 5)
                        data.putExtra("spaceType", 0)
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }

                300, 400 -> {
                    if (data != null) {
                        data.putExtra("chooseFile", 3)
                        data.putExtra("spaceType", 0)
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
                //设置会议房间号
                2010->{
                    val roomId=data?.getStringExtra("roomId")
                    roomId?.let {
                        // The result is set only if MeetingController reports success for the
                        // returned room id. A missing roomId does nothing.
                        MeetingController.mInstance.setCode(it, { t: Boolean ->
                            if (t) {
                                setResult(RESULT_OK,data)
                                finish()
                            }
                        })
                    }
                }
            }

            // A result code of 0 (RESULT_CANCELED) finishes this screen only when the returned
            // data sets "needFinish".
            0 -> if (data?.getBooleanExtra("needFinish", false) == true) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from both event sources and then notifies through PassMsgManager, whichever
        // way the screen was closed.
        ObserverManager.getInstance().remove(this)
        LeboEvent.getDefault().unRegister(this)
        PassMsgManager.instance.notifyTvQuitCasType()
    }

    override fun useDart(): Boolean {
        return true
    }

    companion object {
        const val TAG = "MeetingFileSelectActivity"
    }
}
