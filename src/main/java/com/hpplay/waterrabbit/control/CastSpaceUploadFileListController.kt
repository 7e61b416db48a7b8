/*
 * Keeps the cast-space upload list and the desk-file views in step with the meeting's desk files.
 * The constructor builds a reversed vertical RecyclerView over mList, observes the view model's
 * fullScreen LiveData and registers with LeboEvent; destroy undoes the last two. DeskFileBean
 * events arrive through updateUploadProgress and either change rows of mList or start saveFile.
 * getFileList replaces the shared LelinkHelper mDeskFileData list, posts a MeetingEvent for a
 * newly seen file, recomputes the screen-capture flag and hands the data to the desk file
 * controller. Event handling and a successful list fetch both end in updateView.
 */
package com.hpplay.waterrabbit.control

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.FileUploadAdapter
import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.databinding.FragmentCastSpaceBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getAuxStreamID
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.helper.getUseName
import com.hpplay.waterrabbit.helper.getUserAvatar
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * mContext must be a FragmentActivity, because observers and request results are bound to it
 * through a cast that throws otherwise. When deskFileListController is null, fetched data is
 * simply not forwarded.
 */
class CastSpaceUploadFileListController(
    private val mContext: Context,
    internal val mBinding: FragmentCastSpaceBinding,
    internal val viewModel: CreateDiscussViewModel,
    internal val deskFileListController: CastSpaceDeskFileListController?
) {
    private lateinit var mAdapter: FileUploadAdapter
    private var isDeskArea = false
    private var deskAreaX = 0
    private var deskAreaY = 0
    private var deskAreaWidth = 0
    private var deskAreaHeight = 0
    internal var oldFileTotal = 0
    val TAG = "CastSpaceUploadFileListController"
    /**
     * Iterating this list walks a snapshot, so an add during the loop in updateUploadProgress does
     * not throw ConcurrentModificationException.
     */
    private var mList = CopyOnWriteArrayList<DeskFileBean>()
    /**
     * Kept as a field so that destroy can remove this same instance from fullScreen.
     */
    private val fullScreenObserver = Observer<Any?> { updateView() }

    /**
     * initView runs first so mAdapter exists before a LiveData dispatch or a LeboEvent post can
     * reach updateView or updateUploadProgress.
     */
    init {
        initView()
        initObserver()
        LeboEvent.getDefault().register(this)
    }

    private fun initObserver() {
        viewModel.fullScreen.observe(mContext as FragmentActivity, fullScreenObserver)
    }

    private fun initView() {
        mAdapter = FileUploadAdapter(mContext, mList)
        val linearLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = RecyclerView.VERTICAL
        }
        // With reverseLayout, position 0 sits at the bottom, so rows appended to mList show up
        // above the older ones.
        linearLayoutManager.reverseLayout = true
        mBinding.toolView.uploadFileRecycle.layoutManager = linearLayoutManager
        mBinding.toolView.uploadFileRecycle.adapter = mAdapter
        // The callback given to the adapter hides the default image and recomputes visibility
        // through updateView.
        mAdapter.handleEmptyDataCallback {
            mBinding.castFileDefaultIv.visibility = View.GONE
            updateView()
        }
        // Runs after every layout pass of deskArea. getLocationOnScreen fills the array with the
        // view's x and y on screen, and these are stored together with its current width and
        // height.
        mBinding.deskArea.viewTreeObserver.addOnGlobalLayoutListener {
            val screenPosition = IntArray(2)
            mBinding.deskArea.getLocationOnScreen(
                screenPosition
            )
            deskAreaX = screenPosition[0]
            deskAreaY = screenPosition[1]
            deskAreaWidth = mBinding.deskArea.width
            deskAreaHeight = mBinding.deskArea.height
        }
    }

    /**
     * In portrait, the upload container is shown only when the adapter has rows, and the empty
     * view and desk list swap on whether mDeskFileData is empty. In landscape, only the upload
     * container is hidden. Any exception is logged and not rethrown.
     */
    internal fun updateView() {
        try {
            if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mBinding.toolView.uploadFileContainer.visibility =
                    if (mAdapter.itemCount > 0) View.VISIBLE else View.GONE
                mBinding.emptyDeskFileView.visibility =
                    if (LelinkHelper.getInstance().mDeskFileData.size > 0) View.GONE else View.VISIBLE
                mBinding.deskFileRv.visibility =
                    if (LelinkHelper.getInstance().mDeskFileData.size > 0) View.VISIBLE else View.GONE
                // For example, with 4 desk files the text is desk_file_title formatted with 4.
                // With none, it is meeting_cast_content.
                mBinding.deskCastContentCountTv.text =
                    if (LelinkHelper.getInstance().mDeskFileData.size > 0) String.format(
                        mContext.getString(
                            R.string.desk_file_title
                        ), LelinkHelper.getInstance().mDeskFileData.size
                    ) else mContext.getString(R.string.meeting_cast_content)
            } else {
                mBinding.toolView.uploadFileContainer.visibility = View.GONE
            }
        } catch (throwable: Exception) {
            // A failure here only loses this refresh; the next event or fetch runs updateView
            // again.
            LePlayLog.w(TAG, throwable)
        }
    }

    /**
     * Called through LeboEvent for each posted DeskFileBean once the constructor has registered,
     * and until destroy unregisters. bean.type selects the branch.
     */
    @LeboSubscribe
    fun updateUploadProgress(bean: DeskFileBean) {
        Logger.i(TAG, "updateUploadProgress: ${bean.id}, ${bean.type}")
        when (bean.type) {
            2 -> {
                mAdapter.updateProgress(bean)
            }

            1 -> {
                // Appends to mList, the list given to the adapter when it was built, then redraws
                // every row instead of inserting one.
                mList.add(bean)
                mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
            }

            6 -> {
                saveFile(
                    bean.fileUrl,
                    bean.fileId,
                    bean.fileName,
                    bean.fileType,
                    bean.permissions
                )
            }

            else -> {
                // Copies the new type onto every entry with the same id and redraws all rows once
                // per match. If no id matches, nothing changes.
                for (item in mList) {
                    if (item.id == bean.id) {
                        item.type = bean.type
                        mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
                    }
                }
            }
        }
        updateView()
    }

    /**
     * Null arguments are left out of the request map, while uid, username, icon and code are
     * always set. The outcome is handled by the two closure objects, which receive this
     * controller.
     */
    private fun saveFile(furl: String?, fid: String?, fname: String?, ftype: String?, permissions: String?) {
        val prepareData = HashMap<String, Any>()
        furl?.let { prepareData["fileUrl"] = it }
        fid?.let { prepareData["fileId"] = it }
        fname?.let { prepareData["fileName"] = it }
        ftype?.let { prepareData["fileType"] = it }
        prepareData["uid"] = getUid()
        prepareData["username"] = getUseName()
        prepareData["icon"] = getUserAvatar()
        prepareData["code"] = getMeetingId()
        permissions?.let { prepareData["permissions"] = permissions }
        val result = viewModel.saveDeskFile(prepareData)
        // The observer is tied to the activity's lifecycle, so no result is handled after that
        // activity is destroyed.
        result.observeState(mContext as FragmentActivity) {
            this.onSuccess(CastSpaceUploadFileListControllerSaveFileClosure6x1(this@CastSpaceUploadFileListController))
            this.onFailure(CastSpaceUploadFileListControllerSaveFileClosure6x2(this@CastSpaceUploadFileListController))
        }
    }

    fun getFileList() {
        val prepareData = HashMap<String, Any>()
        prepareData["code"] = getMeetingId()
        val result = viewModel.requestDeskFileList(prepareData)
        result.observeState(mContext as FragmentActivity) {
            this.onSuccess {
                Logger.i(TAG, "getFileList success")
                it?.let {
                    // The old count is taken before the list is replaced, so that the comparison
                    // below can tell whether the fetch added files.
                    this@CastSpaceUploadFileListController.oldFileTotal = LelinkHelper.getInstance().mDeskFileData.size
                    // 通知最新上传文件
                    findNewFile(LelinkHelper.getInstance().mDeskFileData, it as ArrayList<DeskFileBean>)
                    // The old list is emptied before the reference is swapped, after findNewFile
                    // has finished comparing against it.
                    LelinkHelper.getInstance().mDeskFileData.clear()
                    LelinkHelper.getInstance().mDeskFileData = it as ArrayList<DeskFileBean>
                    checkHasMyScreen(LelinkHelper.getInstance().mDeskFileData)
                    updateView()
                    Logger.i(
                        TAG,
                        "getFileList success,file count: ${LelinkHelper.getInstance().mDeskFileData.size} " +
                                "visibility: ${mBinding.deskFileContainer.visibility} " +
                                "height:${mBinding.deskFileContainer.height}  " +
                                "auth visibility: +${mBinding.castCountTime.visibility} " +
                                "height:+${mBinding.castCountTime.height}"
                    )
                    deskFileListController?.setData(LelinkHelper.getInstance().mDeskFileData)
                    // For example, going from 3 to 5 files sets the new-file flag and hides the
                    // default image. Going from 5 to 5 does neither, even if findNewFile posted an
                    // event.
                    if (LelinkHelper.getInstance().mDeskFileData.size > oldFileTotal) {
                        viewModel.setHasNewFile(true)
                        mBinding.castFileDefaultIv.visibility = View.GONE
                    }
                }
            }
            // A failed fetch leaves mDeskFileData and the views unchanged, apart from hiding the
            // default image.
            this.onFailure { code, msg ->
                Logger.i(TAG, "getFileList onFailure code:${code},msg:${msg}")
                mBinding.castFileDefaultIv.visibility = View.GONE
            }
        }
    }

    /**
     * Posts at most one MeetingEvent(20), carrying the uid of the first entry in newFileList whose
     * fileId is absent from oldFileList, and then returns. When oldFileList is null or empty, the
     * first new entry counts as new. When newFileList is null or empty, nothing is posted.
     */
    internal fun findNewFile(oldFileList: ArrayList<DeskFileBean>?, newFileList: ArrayList<DeskFileBean>?) {
        Logger.i(TAG, "findNewFile,old: ${oldFileList?.size} new:${newFileList?.size}")
        newFileList?.let {
            for (index in it.indices) {
                val xx = it[index]
                oldFileList?.takeIf { it.size > 0 }?.let {
                    for (i in 0 until it.size) {
                        Logger.i(TAG, "findNewFile,oldID: ${it[i].fileId} new:${xx.fileId}")
                        // The comparison ignores case, and a null fileId never matches, so such an
                        // entry is always treated as new.
                        if (xx.fileId?.equals(it[i].fileId, true) == true) {
                            break
                        }
                        // Tested after the equality check, so a match at the last old entry breaks
                        // out before the event is posted.
                        if (i == it.size - 1) {
                            val data = MeetingEvent(20)
                            Logger.i(TAG, "findNewFile,uid: ${xx.uid}")
                            data.userID = xx.uid
                            LeboEvent.getDefault().post(data)
                            return
                        }
                    }
                } ?: run {
                    // Reached only when oldFileList is null or empty, because the let block above
                    // otherwise yields Unit.
                    val data = MeetingEvent(20)
                    Logger.i(TAG, "findNewFile,11uid: ${xx.uid}")
                    data.userID = xx.uid
                    LeboEvent.getDefault().post(data)
                    return
                }
            }
        }
    }

    /**
     * Sets screen capture to true when any file's fileId, with "_extension" removed
     * (case-sensitive) and trimmed, contains the aux stream id. An empty list or an empty aux id
     * gives false.
     */
    internal fun checkHasMyScreen(list: ArrayList<DeskFileBean>) {
        val xx = list.map {
            if (TextUtils.isEmpty(getAuxStreamID())) {
                return@map false
            }
            // For example, fileId "abc_extension" becomes "abc", which contains an aux id of
            // "abc", so the result is true.
            it.fileId?.replace("_extension", "", false)?.trim()?.contains(getAuxStreamID(), false) == true
        }
        viewModel.setScreenCapture(xx.contains(true))
    }

    fun checkHasUploadedFile(): Boolean {
        // Returns false when mDeskFileData is empty.
        return LelinkHelper.getInstance().mDeskFileData.any { it.uid == getUid() }
    }

    /**
     * Must be called when the owning screen goes away, or LeboEvent keeps delivering to this
     * controller and fullScreen keeps calling updateView.
     */
    fun destroy() {
        LeboEvent.getDefault().unRegister(this)
        viewModel.fullScreen.removeObserver(fullScreenObserver)
    }

    fun removeFileByCode(isMain: Boolean? = false) {
        val prepareData = HashMap<String, Any>()
        prepareData["code"] = getMeetingId()
        // Both null and false give 0; only true gives 1.
        prepareData["delOption"] = if (isMain == true) 1 else 0
        prepareData["uid"] = getUid()
        val result = viewModel.delDeskFileByCode(prepareData)
        result.observeState(mContext as FragmentActivity) {
            this.onSuccess {
                Logger.i(TAG, "delDeskFle success")
            }
            this.onFailure { code, msg ->
                Logger.i(TAG, "delDeskFle onFailure code:${code},msg:${msg}")
            }
        }
    }
}
