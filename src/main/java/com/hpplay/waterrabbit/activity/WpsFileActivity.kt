/*
 * Shows the user's file list loaded through WpsFileViewModel, lets the user check entries, and
 * hands the selection back to the calling screen as a result Intent before finishing. Checks go
 * through onFileCheck into mSelectedFileList. The commit button then commits directly when a
 * device is connected or a meeting exists; otherwise it opens the device list first, and onConnect
 * resumes the commit later. Picks from external pickers come back through onActivityResult or the
 * onChooseWxChatFile event, which stores wechatFileEvent so onConnect knows which path to resume.
 * With the chatui_return_wpsfile extra, every path returns paths or one online file's details
 * instead of cast extras, and only one file may be chosen.
 */
package com.hpplay.waterrabbit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.zenbetro.filepicker.model.EssFile
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.PassMsgManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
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
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.databinding.ActivityWpsFileBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.view.popupwindow.ChooseFilePopupWindow
import com.hpplay.waterrabbit.viewmodel.WpsFileViewModel
import com.hpplay.waterrabbit.vm.observeState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WpsFileActivity : BaseMvvmActivity<WpsFileViewModel>(),
    WpsFileListAdapter.OnItemClickListener, WpsFileListAdapter.OperateListener, ConnectListener {
    companion object {
        const val TAG = "WpsFileActivity"
    }

    /**
     * Starts true and is set to false on every onResume.
     */
    var isFirst = true
    /**
     * Entries the user has checked, in the order they were checked; the commit paths and the
     * device-list bundle are built from it.
     */
    internal val mSelectedFileList = ArrayList<UserFileBean>()
    /**
     * Online entries gathered by commitSelection; it is kept across calls, and the contains check
     * relies on ShareLinkBean equality to keep an entry from being added twice.
     */
    private val mLinkList = ArrayList<ShareLinkBean>()
    private lateinit var mBinding: ActivityWpsFileBinding
    private var mAdapter: WpsFileListAdapter? = null
    /**
     * Rows shown by the adapter; initData replaces its contents on each successful load.
     */
    internal val mData = ArrayList<UserFileBean>()

    internal var netList: List<UserFileBean> = ArrayList()

    /**
     * Selection limit, 9 when the member has office meeting rights or a meeting is running, else
     * 1; it is read once at construction, and chat return mode later forces it to 1.
     */
    private var mMaxCount = if (MemberRightController.mInstance.hasOfficeMeetingRight()
        || MeetingController.mInstance.currentIsMeeting()
    ) 9 else 1
    /**
     * Remaining slots, kept as mMaxCount minus the selected count; e.g. a limit of 9 with 3
     * checked gives 6, and a negative value means the limit was passed.
     */
    private var mCount = mMaxCount

    /**
     * Non-null while a chat file pick is waiting for a connection; onConnect uses it to choose
     * castWxChatFile over commitSelection.
     */
    private var wechatFileEvent: WechatFileEvent? = null
    private var intentFromFileSelectPage: Intent? = null
    /**
     * Only castWxChatFile reads this, to decide whether the chosen list goes into the result.
     */
    private var mNeedSetResultData = false

    /** ChatUI 调用时的返回模式：选中结果回传给调用页而非投屏 */
    private var mChatUiReturnMode = false

    override fun useDart(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before any listener below touches
        // its views.
        mBinding = ActivityWpsFileBinding.inflate(layoutInflater)
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        setContentView(mBinding.root)
        reportViewPageEvent()
        mBinding.ivActionBarBack.setOnClickListener { finish() }
        mBinding.tvActionBarCommit.setOnClickListener {
            if (mChatUiReturnMode) {
                EventReporter.getInstance().report("doc_filepicker", "文件选择器", "click", "confirm", null)
            }
            DataReportHelper.buttonClickEvent(
                { "152_1_30_22_2_${if (MeetingController.mInstance.currentIsMeeting()) "2" else "1"}" },
                { "save_member_cloud_click" }
            )
            // Clears any pending chat pick so that a later onConnect resumes commitSelection
            // rather than castWxChatFile.
            wechatFileEvent = null
            // Without a connection or meeting, the selection goes to the device list under
            // castFileContent; once connected, onConnect calls commitSelection.
            if (isConnected() || WRStatusManager.mInstance.meetingExist) {// 已连接或会议中直接提交
                commitSelection()
            } else {
                val bundle = Bundle()
                bundle.apply {
                    putParcelableArrayList("castFileContent", getSelectedFileList())
                }
                ARouterUtils.navigation("/app/DeviceListActivity", bundle)
            }
        }
        initData()
        mBinding.addFileIv.setOnClickListener {
            if (mChatUiReturnMode) {
                EventReporter.getInstance().report("doc_filepicker", "文件选择器", "click", "import", null)
            }
            DataReportHelper.buttonClickEvent(
                { "152_1_30_22_1_${if (MeetingController.mInstance.currentIsMeeting()) "2" else "1"}" },
                { "select_from_cloud_click" }
            )
            // Stops here when the connected TV cannot cast documents; checkSupportCastDoc reports
            // this itself.
            if (this@WpsFileActivity.checkSupportCastDoc().not()) return@setOnClickListener
            wechatFileEvent = null
            // Removes this activity from ObserverManager before the picker opens; onStart adds it
            // back when this screen returns.
            ObserverManager.getInstance().remove(this)

            DiscussTools.INSTANCE.pickDoc(this@WpsFileActivity, 0, mMaxCount)
        }
        mBinding.addWechatIv.setOnClickListener {
            DataReportHelper.buttonClickEvent(
                { "152_1_30_26_13_${if (MeetingController.mInstance.currentIsMeeting()) "2" else "1"}" },
                { "select_from_chat_click" }
            )
            if (
                this@WpsFileActivity.checkSupportCastDoc().not()
            ) return@setOnClickListener
            wechatFileEvent = null
            DiscussTools.INSTANCE.pickDoc(this@WpsFileActivity, 1, mMaxCount)
        }
        // These extras are read after the click listeners are set; that is harmless because the
        // lambdas read the fields at click time.
        mNeedSetResultData = intent.getBooleanExtra("isNeedSetResult", false)

        mChatUiReturnMode = intent.getBooleanExtra("chatui_return_wpsfile", false)
        // Chat return mode allows a single file, which also sets the "n of max" text on the commit
        // button.
        if (mChatUiReturnMode) {
            mMaxCount = 1
            mCount = 1
        }

        if (mChatUiReturnMode) {
            EventReporter.getInstance().report("doc_filepicker", "文件选择器", "page_view", "view", null)
        }
    }

    /**
     * 加载用户文件列表并刷新显示
     */
    internal fun initData() {
        // On success the list is rebuilt by wrapping each entry in UserFileBean, and a null result
        // leaves it empty. On failure the old rows stay and are redrawn.
        viewModel.getUserFileList(null).observeState(this) {
            onSuccess { files ->
                mData.clear()
                files?.forEach { mData.add(UserFileBean(it)) }
                refreshCastFileList()
            }
            onFailure {
                refreshCastFileList()
            }
        }
    }

    /**
     * Connected means the SDK currently holds a connected service info.
     */
    private fun isConnected(): Boolean = SDKManager.getInstance().onConnectServiceInfo != null

    /**
     * Builds a new adapter and layout manager on every call instead of notifying the old adapter;
     * the empty label tracks whether mData has rows.
     */
    internal fun refreshCastFileList() {
        if (mData.isEmpty()) mBinding.emptyTv.visibility = View.VISIBLE
        else mBinding.emptyTv.visibility = View.GONE
        mAdapter = WpsFileListAdapter(this, mData)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mBinding.recyclerView.layoutManager = linearLayoutManager
        linearLayoutManager.isAutoMeasureEnabled = true
        mBinding.recyclerView.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(this)
        mAdapter!!.setOperateListener(this)

    }

    /**
     * Formats cast_msg with the count and the limit, e.g. 2 of 9. A count of zero disables the
     * button and restores the default label.
     */
    private fun updateCommitButton(selectCount: Int) {
        if (selectCount > 0) {
            val msg = getString(R.string.cast_msg)
            val format = String.format(msg, selectCount, mMaxCount)
            mBinding.tvActionBarCommit.text = format
            mBinding.tvActionBarCommit.isEnabled = true
        } else {
            mBinding.tvActionBarCommit.text = "投屏到电视"
            mBinding.tvActionBarCommit.isEnabled = false
        }
    }

    /**
     * 会议桌面中直接支持，否则检查电视端是否支持文档投屏
     */
    private fun checkSupportCastDoc(): Boolean {
        // Inside the meeting desk, document casting is allowed without asking the TV.
        if (LelinkHelper.instance.isInMeetingDesk) return true
        return CheckTvSupportFucHelper.checkSupportCastDoc()
    }

    /**
     * 提交所选文件用于投屏
     */
    private fun commitSelection() {
        // Chat return mode skips the TV support check and returns paths instead.
        if (mChatUiReturnMode) {
            commitSelectionForChatUi()
            return
        }
        if (this@WpsFileActivity.checkSupportCastDoc().not()) return
        var localInside = false
        val fileList = ArrayList<EssFile>()

        // Entries whose fileBean is a WpsFileEntity go to CastContentData as EssFile objects built
        // from fileUrl; all others become ShareLinkBean entries in mLinkList.
        for (file in mSelectedFileList) {
            val shareLinkBean: ShareLinkBean = ShareLinkBean(
                file.fileBean.fileId,
                file.fileBean.fileName, file.fileBean.fileUrl, file.fileBean.etag
            )
            // 区分同时选择了本地和网络的情况
            if (file.fileBean is WpsFileEntity) {
                shareLinkBean.type = 1
                fileList.add(EssFile(file.fileBean.fileUrl))
                localInside = true// 标记选择中包含本地文件
            } else {
                if (!mLinkList.contains(shareLinkBean)) mLinkList.add(shareLinkBean)
            }
        }
        // Only overwrites the shared list when local files were chosen, so an all-online selection
        // leaves essFileList as it was.
        if (fileList.isNotEmpty()) {
            CastContentData.INSTANCE.essFileList = fileList
        }
        // Online links and a flag for local files go back to the caller; local files travel
        // through CastContentData instead of the Intent.
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_result_selection", mLinkList)
        intent.putExtra("extra_local_inside", localInside)
        intent.putExtra("mineFile", true)
        intent.putExtra("chooseFile", 4)
        intent.putExtra("spaceType", 4)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * ChatUI 返回模式下回传所选文件：本地文件回传路径，在线文件回传首个文件的信息
     */
    private fun commitSelectionForChatUi() {
        // Every local path is collected, but only the first online file is kept. E.g. [local a,
        // online X, online Y] returns paths [a] plus X's details. Because the gate tests
        // onlineName, an online file with a null name does not block a later one.
        val filePaths = ArrayList<String>()
        var onlineEtag: String? = null
        var onlineUrl: String? = null
        var onlineName: String? = null
        var onlineFileId: String? = null
        for (file in mSelectedFileList) {
            val fileEntity = file.fileBean
            if (fileEntity is WpsFileEntity) {
                // 本地文件：回传本地路径
                fileEntity.fileUrl?.takeIf { it.isNotEmpty() }?.let { filePaths.add(it) }
            } else {
                // 在线文件：回传 url、etag、名称和 fileId
                if (onlineName == null) {
                    onlineEtag = fileEntity.etag
                    onlineUrl = fileEntity.fileUrl
                    onlineName = fileEntity.fileName
                    onlineFileId = fileEntity.fileId
                }
            }
        }
        // With no local path and no online file with a non-empty name, a toast is shown and the
        // screen stays open.
        if (filePaths.isEmpty() && !(onlineName?.isNotEmpty() ?: false)) {
            ToastUtils.toastMessage("请选择文件")
            return
        }
        val data = Intent()
        // Each extra is added only when it has content, so the caller may receive paths, online
        // details, or both.
        if (filePaths.isNotEmpty()) {
            data.putStringArrayListExtra("wpsfile_paths", filePaths)
        }
        if (onlineName?.isNotEmpty() ?: false) {
            data.putExtra("wpsfile_online_etag", onlineEtag)
            data.putExtra("wpsfile_online_url", onlineUrl)
            data.putExtra("wpsfile_online_name", onlineName)
            data.putExtra("wpsfile_online_fileId", onlineFileId)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun reportViewPageEvent() {
        // Values 1 to 3 map to a source page name; any other value, including a missing extra,
        // reports an empty source.
        val pageFrom = intent.getIntExtra("from", 0)
        var preSource = ""
        when (pageFrom) {
            1 -> preSource = "home_page"
            2 -> preSource = "cast_page"
            3 -> preSource = "shortcut_page"
        }
        val content = JSONObject()
        try {
            content.put(
                "content_type",
                "9"
            )
            // The value is 1 outside the meeting desk and 2 inside it.
            content.put("trigger_time", if (LelinkHelper.instance.isInMeetingDesk.not()) 1 else 2)
            val array = JSONArray()
            array.put(content)
            DataReportHelper.pageViewEvent(
                "select_content_page",
                preSource,
                null,
                array.toString(),
                null
            )
        } catch (e: JSONException) {
            // A JSON failure is logged and the page view is not reported.
            LePlayLog.w(TAG, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than OK and CANCELED are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Request 100 carries EssFile selections from the document picker.
                    100 -> {
                        val selections =
                            data?.getParcelableArrayListExtra<EssFile>("extra_result_selection")
                        // If the data or its selection list is missing, nothing happens and this
                        // screen stays open.
                        if (data != null && selections != null) {
                            if (mChatUiReturnMode) {
                                val filePaths = ArrayList<String>()
                                for (file in selections) {
                                    val filePath = file.absolutePath
                                    if (filePath != null && filePath.isNotEmpty()) {
                                        filePaths.add(filePath)
                                    }
                                }
                                // In chat mode the paths are returned even when none were usable,
                                // giving an empty list.
                                val result = Intent().putStringArrayListExtra("wpsfile_paths", filePaths)
                                setResult(Activity.RESULT_OK, result)
                                finish()
                            } else {
                                intentFromFileSelectPage = null
                                // Outside chat mode, the picker's own Intent is forwarded with its
                                // selection plus these two extras.
                                data.putExtra("chooseFile", 1)
                                data.putExtra("spaceType", 4)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        }
                    }

                    // Request 2010 sets the code from roomId. This screen finishes with the same
                    // data only when the callback reports true; a missing roomId does nothing.
                    2010 -> {
                        // meetingId to code
                        data?.getStringExtra("roomId")?.let { meetingId ->
                            MeetingController.mInstance
                                .setCode(meetingId) { result ->
                                    // 更新结果
                                    if (result) {
                                        setResult(Activity.RESULT_OK, data)
                                        finish()
                                    }
                                }
                        }
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                // A cancelled child screen can close this one as well by setting needFinish.
                if (data?.getBooleanExtra("needFinish", false) == true) {
                    finish()
                }
            }
        }
    }

    /**
     * Splits the selection the same way as commitSelection, but into one Parcelable list for the
     * device-list bundle.
     */
    private fun getSelectedFileList(): ArrayList<Parcelable> {
        val list = ArrayList<Parcelable>()
        mSelectedFileList.forEach { userFile ->
            if (userFile.fileBean is WpsFileEntity) {
                list.add(EssFile(userFile.fileBean.fileUrl))
            } else {
                list.add(
                    ShareLinkBean(
                        userFile.fileBean.fileId,
                        userFile.fileBean.fileName,
                        userFile.fileBean.fileUrl, userFile.fileBean.etag
                    )
                )
            }
        }
        return list
    }

    /**
     * Receives events only between onStart's register and onDestroy's unRegister.
     */
    @LeboSubscribe
    fun onChooseWxChatFile(wechatFileEvent: WechatFileEvent) {
        LePlayLog.w(TAG, "onChooseWxChatFile: $wechatFileEvent")

        // While a meeting exists, this screen just closes without setting a result.
        if (WRStatusManager.mInstance.meetingExist) {
            finish()
            return
        }

        // Kept so that onConnect, after the device list connects, routes to castWxChatFile.
        this.wechatFileEvent = wechatFileEvent
        if (!isConnected()) {
            // 未连接时先进入设备列表
            val mBundle = Bundle()
            mBundle.apply {
                putParcelableArrayList("castFileContent", wechatFileEvent.list)
            }
            ARouterUtils.navigation("/app/DeviceListActivity", mBundle)
        } else {
            castWxChatFile()
        }
    }

    private fun castWxChatFile() {
        // Chat mode returns the first picked item's details. With no item it finishes without
        // setting a result.
        if (mChatUiReturnMode) {
            val item = wechatFileEvent?.list?.firstOrNull()
            if (item != null) {
                setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra("wpsfile_online_etag", item.etag)
                        .putExtra("wpsfile_online_url", item.url)
                        .putExtra("wpsfile_online_name", item.name)
                        .putExtra("wpsfile_online_fileId", item.id)
                )
            }
            finish()
            return
        }
        if (this@WpsFileActivity.checkSupportCastDoc().not()) return
        val intent = Intent()
        // The picked list and mineFile are attached only when the launching intent asked for them;
        // chooseFile and spaceType are always set.
        if (mNeedSetResultData) {
            intent.putParcelableArrayListExtra("extra_result_selection", wechatFileEvent?.list)
            intent.putExtra("mineFile", true)
        }
        intent.putExtra("chooseFile", 2)
        intent.putExtra("spaceType", 4)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        // Runs on the UI thread before the result is set and the activity finishes.
        runOnUiThread {
            if (wechatFileEvent != null) {
                castWxChatFile()
            } else {
                commitSelection()
            }
        }
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {}

    /**
     * 删除文件：本地文件直接移除，在线文件请求删除
     * @param position
     */
    override fun onDelete(position: Int) {
        // Local rows are removed only from the list, while online rows are deleted through the
        // view model.
        val params = HashMap<String, String>()
        val isLocal = mData[position].fileBean is WpsFileEntity
        if (isLocal) {
            // removeAt returns the removed bean, which is then dropped from the selection. The
            // range update rebinds the rows that follow so their positions stay correct.
            mSelectedFileList.remove(mData.removeAt(position))
            mCount = mMaxCount - mSelectedFileList.size
            updateCommitButton(mSelectedFileList.size)
            mAdapter?.let {
                it.notifyItemRemoved(position)
                it.notifyItemRangeChanged(position, mData.size - position)
            }
        } else {
            // Without a fileId the request goes out with an empty map.
            mData[position].fileBean.fileId?.let { params["fileId"] = it }
            viewModel.deleteUserFile(params).observeState(this) {
                onSuccess {
                    // A successful delete clears the whole selection and reloads the list; a
                    // failure changes nothing.
                    mSelectedFileList.clear()
                    updateCommitButton(mSelectedFileList.size)
                    initData()
                    runOnUiThread {
                        ToastUtils.toastMessage(getString(R.string.delete_success))
                    }
                }
                onFailure {
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onFileCheck(position: Int) {
        // Single-select applies under the same rule that gives mMaxCount its value of 1, and also
        // in chat return mode.
        val fileInf = mAdapter?.mList?.get(position)
        if (mChatUiReturnMode || !(MemberRightController.mInstance.hasOfficeMeetingRight()
                    || MeetingController.mInstance.currentIsMeeting())
        ) {
            // Unchecks every checked row, then checks the tapped one; tapping a row that is
            // already checked keeps it checked.
            mAdapter?.mList?.forEachIndexed { index, userFileBean ->
                if (userFileBean?.isChecked == true) {
                    userFileBean.isChecked = false
                    mSelectedFileList.remove(userFileBean)
                    mAdapter?.notifyItemChanged(index, "")
                }
            }
            fileInf?.isChecked = true
            mSelectedFileList.clear()
            fileInf?.let(mSelectedFileList::add)
            mAdapter?.notifyItemChanged(position, "")
        } else {
            // Multi-select toggles the tapped row and adds it to or removes it from the selection.
            fileInf?.let {
                it.isChecked = !it.isChecked
            }

            mAdapter?.notifyItemChanged(position, "")
            if (fileInf?.isChecked == true) {
                mSelectedFileList.add(fileInf)
            } else {
                mSelectedFileList.remove(fileInf)
            }
            mCount = mMaxCount - mSelectedFileList.size
            // E.g. with a limit of 9, a tenth check gives mCount -1. The first entry with the same
            // fileId is removed, the row is toggled back, a toast shows the limit, and the button
            // is left unchanged.
            if (mCount < 0) {
                fileInf?.let {
                    val index: Int = findFileIndex(it)
                    if (index != -1) {
                        mSelectedFileList.removeAt(index)
                        mAdapter?.mList?.get(position)?.isChecked = mAdapter?.mList?.get(position)?.isChecked!!.not()
                        mAdapter?.notifyItemChanged(position, "")
                    }
                }
                val msg = getString(R.string.max_choose)
                val format = String.format(msg, mMaxCount)
                ToastUtils.toastMessage(format)
                return
            }
        }
        updateCommitButton(mSelectedFileList.size)
        // Reported after every accepted change, as cancel when the selection is empty and as
        // finished otherwise.
        DataReportHelper.buttonClickEvent(
            { "152_1_30_56_8_${if (MeetingController.mInstance.currentIsMeeting()) "3" else "2"}" },
            { "${if (mSelectedFileList.isEmpty()) "cancel_selected_file" else "select_file_finished"}_click" }
        )
    }

    /**
     * Matches on fileId rather than object identity, so two entries with null ids match; returns
     * -1 when nothing matches.
     */
    private fun findFileIndex(item: UserFileBean): Int {
        for (i in mSelectedFileList.indices) {
            if (mSelectedFileList[i].fileBean.fileId == item.fileBean.fileId) return i
        }
        return -1
    }

    /**
     * Shows a centred chooser over the dimmed screen. The chosen type opens the picker unless the
     * activity is finishing, and any exception while showing it is logged.
     */
    private fun showChooseFilePopupWindow(activity: Activity) {
        try {
            val window = ChooseFilePopupWindow(activity)
            window.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            window.backgroundAlpha(0.6f)
            window.handleCallback { type ->
                window.dismiss()
                if (!activity.isFinishing) {
                    DiscussTools.INSTANCE.pickDoc(this@WpsFileActivity, type, mMaxCount)
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in onStart, then tells the TV that the cast type is
        // quitting.
        ObserverManager.getInstance().remove(this)
        LeboEvent.getDefault().unRegister(this)
        PassMsgManager.instance.notifyTvQuitCasType()
    }

    override fun onResume() {
        super.onResume()
        isFirst = false
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, while onDestroy is the only place both registrations are
        // removed; the add-file button removes only the observer.
        ObserverManager.getInstance().add(this)
        LeboEvent.getDefault().register(this)
        SDKManager.getInstance().switchExpansionScreen(false)
    }
}
