/*
 * Keeps a meeting's desk-file panel in step with the server and with local uploads. getFileList
 * fetches the meeting's file list, compares it with the list held in the LelinkHelper singleton,
 * replaces that list and refreshes the portrait panel's empty view, file list and title. Upload
 * events arrive as DeskFileBean posts through LeboEvent and change a local upload list that
 * FileUploadAdapter displays; type 6 events save the file record to the server. Construction
 * registers this object for events, so destroy must be called to unregister it.
 */
package com.hpplay.waterrabbit.control

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.FileUploadAdapter
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.auxStreamID
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.helper.userAvatar
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * mContext must be a FragmentActivity, because every observer below casts it to one. When
 * deskFileListController is null, the calls made on it are skipped.
 */
class UploadFileListController (
        private val mContext: Context,
        internal val mBinding: FragmentDeskBinding,
        internal val viewModel: CreateDiscussViewModel,
        internal val deskFileListController: DeskFileListController?
) {

    val TAG: String = "UploadFileListController"

    /**
     * This list is shared with FileUploadAdapter. Copy-on-write lets updateUploadProgress loop
     * over it while the adapter or event handlers add to it, without a
     * ConcurrentModificationException.
     */
    private var mList: CopyOnWriteArrayList<DeskFileBean> = CopyOnWriteArrayList()

    /**
     * Holds the helper list's size from before the latest fetch, so getFileList can tell whether
     * the count grew.
     */
    internal var oldFileTotal = 0

    private lateinit var mAdapter: FileUploadAdapter
    private var isDeskArea = false
    /**
     * Screen position and size of deskArea, rewritten on every global layout pass by the listener
     * added in initView.
     */
    private var deskAreaX = 0
    private var deskAreaY = 0
    private var deskAreaWidth = 0
    private var deskAreaHeight = 0


    /**
     * initView runs before registration because the event handler uses the lateinit mAdapter,
     * which would throw if it were not yet assigned.
     */
    init {
        initView()
        initObserver()
        LeboEvent.getDefault().register(this)
    }

    /**
     * Sets the screen-capture flag if any bean's fileId, with "_extension" removed and trimmed,
     * contains auxStreamID. For example, fileId "s1_extension" with auxStreamID "s1" gives true.
     * When auxStreamID is empty or nothing matches, the flag is set to false.
     */
    internal fun checkHasMyScreen(list: ArrayList<DeskFileBean>) {
        var has = false
        for (bean in list) {
            LePlayLog.i(TAG, "fileId:" + bean.fileId + " auxStreamID: " + auxStreamID)
            if (!TextUtils.isEmpty(auxStreamID)) {
                bean.fileId?.replace("_extension", "")?.trim()?.let {
                    if (it.contains(auxStreamID)) {
                        has = true
                    }
                }
            }
        }
        viewModel.setScreenCapture(has)
    }

    /**
     * Returns early if either list is null or empty, so the first fetch after an empty list never
     * raises a notice. A new file is one whose fileId matches no old fileId, ignoring case. Only
     * the last new file of each kind, the current user's or another user's, is kept.
     */
    internal fun findNewFile(oldFileList: ArrayList<DeskFileBean>?, newFileList: ArrayList<DeskFileBean>?) {
        Logger.i(TAG, "findNewFile,old: ${oldFileList?.size} new:${newFileList?.size}")
        if (oldFileList.isNullOrEmpty() || newFileList.isNullOrEmpty()) {
            return
        }

        var newOnlineFile: DeskFileBean? = null
        var newLocalFile: DeskFileBean? = null
        for (newFile in newFileList) {
            val old = oldFileList.find { it.fileId?.equals(newFile.fileId, ignoreCase = true) == true }
            if (old != null) {
                continue
            }
            if (newFile.uid?.equals(uid, ignoreCase = true) == true) {
                newOnlineFile = newFile
            } else {
                newLocalFile = newFile
            }
        }
        // For the user's own new file: during a meeting the panel switches to tab 0 and may show
        // the switch guide; outside a meeting a toast is shown.
        if (newOnlineFile != null) {
            if (viewModel.isMeeting.value == true) {
                mBinding.deskTabContentLayout.switchContentTab(0)
                deskFileListController?.shouldShowSwitchFileGuide()
            } else {
                ToastUtils.toastMessage("已替换投屏内容")
            }
        }
        // A new file from another user posts a MeetingEvent with code 20 that carries the
        // uploader's uid.
        if (newLocalFile != null) {
            val event = MeetingEvent(20)
            Logger.i(TAG, "findNewFile,uid: ${newLocalFile.uid}")
            event.userID = newLocalFile.uid
            LeboEvent.getDefault().post(event)
        }

    }

    /**
     * True if either the fetched server list or the local upload list has entries.
     */
    private fun hasContent(): Boolean {
        return LelinkHelper.getInstance().mDeskFileData.size > 0 || mList.size > 0
    }

    private fun initObserver() {
        viewModel.fullScreen.observe(mContext as FragmentActivity) {
            updateView()
        }
    }

    private fun initView() {
        mAdapter = FileUploadAdapter(mContext, mList)
        mBinding.deskTabContentLayout.deskFilesLayout().setUploadAdapter(mAdapter)
        mAdapter.handleEmptyDataCallback{
            updateView()
        }

        // This listener is never removed, so it runs on every layout pass.
        mBinding.deskArea.viewTreeObserver.addOnGlobalLayoutListener {
            val locations = IntArray(2)
            mBinding.deskArea.getLocationOnScreen(locations)
            deskAreaX = locations[0]
            deskAreaY = locations[1]
            deskAreaWidth = mBinding.deskArea.width
            deskAreaHeight = mBinding.deskArea.height
        }
    }


    /**
     * Null optional arguments are left out of the request map. The user and meeting fields are
     * always put in.
     */
    private fun saveFile(furl: String?, fid: String?, fname: String?, ftype: String?, permissions: String?) {
        val param = HashMap<String?, Any?>()
        furl?.let { param["fileUrl"] = it }
        fid?.let { param["fileId"] = it }
        fname?.let { param["fileName"] = it }
        ftype?.let { param["fileType"] = it }
        param["uid"] = uid
        param["username"] = useName
        param["icon"] = userAvatar
        param["code"] = meetingId
        permissions?.let { param["permissions"] = it }

        viewModel.saveDeskFile(param as Map<String, Any>).observeState(mContext as FragmentActivity) {
            onSuccess {
                Logger.i(TAG, "saveDeskFile success")
            }
            onFailure { code, msg ->
                Logger.i(TAG, "saveDeskFile onFailure code:$code,msg:$msg")
            }
        }
    }


    /**
     * Does nothing unless the screen is in portrait, so the panel keeps its old state in
     * landscape. The title counts only the helper's server list, so with 0 server files and 1
     * upload the title still shows 0. Exceptions are logged and then ignored.
     */
    @SuppressLint("StringFormatMatches")
    internal fun updateView() {
        try {
            if (mContext.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                return
            }
            mBinding.deskTabContentLayout.deskFilesLayout().setEmptyViewVisible(!hasContent())
            mBinding.deskTabContentLayout.deskFilesLayout().setFileListVisible(hasContent())
            val string: String
            if (hasContent()) {
                string = String.format(
                        mContext.getString(R.string.desk_file_title),
                        LelinkHelper.getInstance().mDeskFileData.size
                )
            } else {
                string = mContext.getString(R.string.meeting_cast_content)
            }
            mBinding.deskTabContentLayout.deskFilesLayout().setTitleLabel(string)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun destroy() {
        LeboEvent.getDefault().unRegister(this)
    }


    /**
     * Order matters here: the old size and the old list must be read before the list is replaced,
     * because findNewFile and the growth check compare against them.
     */
    fun getFileList() {
        val param = HashMap<String?, Any?>()
        param["code"] = meetingId
        viewModel.requestDeskFileList(param as Map<String, Any>).observeState(mContext as FragmentActivity) {
            onSuccess {
                Logger.i(TAG, "getFileList success")
                // A null result leaves the current list and view as they are.
                if (it == null) {
                    return@onSuccess
                }
                val helper = LelinkHelper.getInstance()

                oldFileTotal = helper.mDeskFileData.size
                findNewFile(helper.mDeskFileData, it)

                helper.mDeskFileData.clear()
                helper.mDeskFileData = it
                checkHasMyScreen(helper.mDeskFileData)
                updateView()

                Logger.i(TAG, "getFileList success,file count: " + helper.mDeskFileData.size + " visibility: " + mBinding.deskTabContentLayout.deskFilesLayout().visibility+" height:"+
                        mBinding.deskTabContentLayout.deskFilesLayout().height+"  auth visibility: +"+mBinding.castCountTime.visibility+" height:+"+mBinding.castCountTime.height)
                deskFileListController?.setData(helper.mDeskFileData)

                // The new-file flag is set only when the count grows. A fetch that replaces one
                // file with another at the same count does not set it.
                if(helper.mDeskFileData.size>oldFileTotal){
                    viewModel.setHasNewFile(true)
                }
            }
            onFailure { code, msg ->
                Logger.i(TAG, "getFileList onFailure code:$code,msg:$msg")
            }
        }
    }

    /**
     * delOption is 1 only when isMain is true; false and null both send 0.
     */
    fun removeFileByCode(isMain: Boolean? = false) {
        val param = HashMap<String?, Any?>()
        param["code"] = meetingId
        param["delOption"] = if(isMain == true) 1 else 0
        param["uid"] = uid
        viewModel.delDeskFileByCode(param as Map<String, Any>).observeState(mContext as FragmentActivity) {
            onSuccess {
                Logger.i(TAG, "delDeskFle success")
            }
            onFailure { code, msg ->
                Logger.i(TAG, "delDeskFle onFailure code:$code,msg:$msg")
            }
        }

    }
    /**
     * Compares uid exactly, unlike the case-insensitive match in findNewFile.
     */
    fun checkHasUploadedFile():Boolean{
        var has = false
        for (bean in LelinkHelper.getInstance().mDeskFileData) {
            if (bean.uid == uid) {
                has = true
            }
        }
        return has
    }


    /**
     * Type 1 appends and redraws every row, 2 updates progress, 3 removes the entry through the
     * adapter, and 6 saves the file record. Any other type is copied onto each local entry with
     * the same id. The panel is refreshed after every event.
     */
    @LeboSubscribe
    fun updateUploadProgress(bean: DeskFileBean) {
        Logger.i(TAG, "updateUploadProgress: ${bean.id}, ${bean.type}")
        when (bean.type) {
            1 -> {
                mList.add(bean)
                mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
            }

            3 -> {
                mAdapter.removeUploaded(bean)
            }
            2 -> {
                mAdapter.updateProgress(bean)
            }

            6 -> {
                saveFile(bean.fileUrl, bean.fileId, bean.fileName, bean.fileType, bean.permissions)
            }

            else -> {
                for (fileBean in mList) {
                    if (fileBean.id == bean.id) {
                        fileBean.type = bean.type
                        mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
                    }
                }
            }
        }
        updateView()
    }

}
