package com.hpplay.waterrabbit.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.control.DeskFileListController
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.control.MeetingMsgShowController
import com.hpplay.waterrabbit.control.MemberController
import com.hpplay.waterrabbit.control.OperateCloudDeskController
import com.hpplay.waterrabbit.control.ToolLayoutController
import com.hpplay.waterrabbit.control.UploadFileListController
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.setMeetingExtraInfo
import com.hpplay.waterrabbit.helper.LimitCastHelper
import com.hpplay.waterrabbit.helper.pauseOrResumeMirror
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.model.AppConst
import com.hpplay.arouter.ARouterConstant
import com.hpplay.arouter.ARouterUtils
import com.hpplay.waterrabbit.view.desk.CloudDeskView
import com.hpplay.waterrabbit.view.dialog.AddCastContentDialog
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.dialog.ShareCloudRoomDialog
import com.hpplay.waterrabbit.view.popupwindow.BuyMeetingRightsPopupWindow
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState

/**
 * The cloud desk screen of a discussion room: the desk, its tool bar, the member list and the
 * meeting's limit timer. The controllers it holds do the work; the fragment hands calls on to them.
 */
class DeskFragment : Fragment() {

    lateinit var mBinding: FragmentDeskBinding
    lateinit var viewModel: CreateDiscussViewModel

    var mMeetingMsgShowController: MeetingMsgShowController? = null
    var mOperateCloudDeskController: OperateCloudDeskController? = null
    var mMemberController: MemberController? = null
    var mUploadFileListController: UploadFileListController? = null
    var mDeskFileListController: DeskFileListController? = null
    var mToolLayoutController: ToolLayoutController? = null
    var mDeskView: CloudDeskView? = null
    var requestFloatWindowPermissionDialog: ConfirmDialog? = null

    val mHandler = Handler(Looper.getMainLooper())

    /** Room info held back while the degrade state is unsettled; shown by the fallback runnable. */
    var pendingLegacyRoomInfo: RoomInfoBean? = null
    var legacyBannerShown = false
    val legacyBannerFallbackRunnable = Runnable {
        val bean = pendingLegacyRoomInfo ?: return@Runnable
        pendingLegacyRoomInfo = null
        legacyBannerShown = true
        showLimitTimeView(
            bean.createUser, bean.sysTime, bean.createTime, bean.createClientType,
            bean.minutes * 60, bean.remainTimes, bean.spaceType, false
        )
    }

    var exhaustedPromptShown = false
    var hasChangedRoomInfo = false
    var pinCode: String? = null
    var roomEnterMs = System.currentTimeMillis()
    var isMirroring = false

    /** The user this desk was opened for, from [newInstance]. */
    private val userUid: String? get() = arguments?.getString(KEY_UID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentDeskBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // The activity's view model is shared, so the fragment and the activity see one room state.
        viewModel = ViewModelProvider(activity)[CreateDiscussViewModel::class.java]
        roomEnterMs = System.currentTimeMillis()
        mMeetingMsgShowController = MeetingMsgShowController(activity, mBinding, viewModel)
        mMemberController = MemberController(activity, mBinding, viewModel, mMeetingMsgShowController)
        mDeskFileListController = DeskFileListController(
            activity, viewModel, mBinding.deskTabContentLayout.deskFilesLayout().deskFileRecyclerView()
        )
        mUploadFileListController = UploadFileListController(activity, mBinding, viewModel, mDeskFileListController)
        mOperateCloudDeskController = OperateCloudDeskController(activity, mBinding, viewModel, ActionDispatcher(this))
        mToolLayoutController = ToolLayoutController(activity, mBinding, viewModel) // the tool bar: mic, speaker, menus
        mBinding.meetingLeaveBtn.setOnClickListener { leaveMeeting() }
        // One observer on both: it takes desk control once the members are fetched and the room is made.
        val fetchedObserver = FetchedMemberListObserver(this)
        viewModel.isFetchedMemberList.observe(viewLifecycleOwner, fetchedObserver)
        viewModel.createRoomState.observe(viewLifecycleOwner, fetchedObserver)
        viewModel.isFetchedMemberList.observe(viewLifecycleOwner, MeetingMemberObserver(this))
        val fullScreenChange = FullScreenChangeObserver(activity, this)
        viewModel.fullScreen.observe(viewLifecycleOwner) { fullScreenChange(it == true) }
        mBinding.llFloatPermissionTips.visibility = if (shouldShowFloatPermissionTips()) View.VISIBLE else View.GONE
        mBinding.llFloatPermissionTips.setOnClickListener { requestFloatWindowPermission() }
        // The tool bar's "+": the sheet of what can be added to the desk (files, album, web page, a TV, members).
        mBinding.toolView.toolViewOne.ivAdd.setOnClickListener {
            AddCastContentDialog(this, viewModel).show(childFragmentManager, "AddCastContentDialog")
        }
        // The page creates the room, or joins the one whose code the controller checked.
        MeetingController.mInstance.init(activity, viewModel, mBinding)
        MeetingController.mInstance.start()
        // The room's info (its name, its code for the invite sheet, its limits) once the room is made or joined,
        // and the files on the room's desk, fetched again whenever the cloud desk says they changed.
        viewModel.createRoomState.observe(viewLifecycleOwner) {
            if (it == 1) {
                getRoomInfo(0)
                mMemberController?.requestMemberList() // its members: the desk is taken once they are in
                mUploadFileListController?.getFileList()
            }
        }
        LelinkHelper.getInstance().meetingEventCallback.list.add(deskFilesCallback)
        LeboEvent.getDefault().register(this)
    }

    /** Fetches the room info; [from] tells where the fetch came from (4: the receiver's re-check). */
    fun getRoomInfo(from: Int) {
        val degradeGen = MeetingController.mInstance.degradeGen
        viewModel.getRoomInfo().observeState(viewLifecycleOwner, RoomInfoObserver(from, this, degradeGen))
    }

    private fun requestFloatWindowPermission() {
        val activity = activity ?: return
        if (requestFloatWindowPermissionDialog != null) return
        requestFloatWindowPermissionDialog = ConfirmDialog(
            activity, null, null, null, null, FloatWindowPermissionListener(activity, this)
        ).also { it.show() }
    }

    /** The content sheet's "invite members" posts [MeetingEvent.INVITE_MEMBER]: the room's invite sheet. */
    @LeboSubscribe
    fun onEvent(event: MeetingEvent) {
        if (event.status == MeetingEvent.INVITE_MEMBER) showInviteMemberDialog()
    }

    /** The cloud desk's "the desk's files changed" (cmdType 20007): the desk's file list is fetched again. */
    private val deskFilesCallback = object : MeetingEventCallback() {
        override fun receiveMeetingMsg(messages: ArrayList<ReceiveMeetingMsgBean>?) {
            if (messages?.any { it.meetingMsgBean?.cmdType == AppConst.MSG_REQUEST_DESK_FILE } == true) {
                mHandler.post { mUploadFileListController?.getFileList() }
            }
        }
    }

    override fun onDestroyView() {
        LelinkHelper.getInstance().meetingEventCallback.list.remove(deskFilesCallback)
        mHandler.removeCallbacksAndMessages(null)
        mUploadFileListController?.destroy()
        LeboEvent.getDefault().unRegister(this)
        mBinding.castCountTime.stopCountTime()
        super.onDestroyView()
    }

    /** Shows the meeting's limit countdown: the seconds left from the room's creation until [timeout]. */
    fun showLimitTimeView(
        createUser: String?, sysTime: String?, createTime: String?, createClientType: String?,
        timeout: Int, remainTimes: Int, spaceType: Int, isDegrade: Boolean
    ) {
        val elapsed = ((parseTime(sysTime) - parseTime(createTime)) / 1000).coerceAtLeast(0)
        val left = (timeout - elapsed).toInt().coerceAtLeast(0)
        LePlayLog.i(TAG, "showLimitTimeView left=$left remainTimes=$remainTimes isDegrade=$isDegrade")
        mBinding.castCountTime.apply {
            setAuthTimeViewListener(LimitTimeViewListener(isDegrade, this@DeskFragment, spaceType))
            setLimitTime(left)
            visibility = View.VISIBLE
            startCountTime()
        }
    }

    /** Counts the meeting's time from its creation into both time labels. */
    fun startLimitTimer(sysTime: String?, createTime: String?) {
        DiscussTools.INSTANCE.setTimerView(mBinding.meetingTimeTv, this)
        DiscussTools.INSTANCE.startLimitTimer(sysTime, createTime)
    }

    fun limitTimeBusinessType(spaceType: Int): Int = if (spaceType == 0) 1 else 2

    /**
     * The purchase prompt when the meeting's time is used up: [businessType] 1 for a meeting,
     * else a shared screen. It closes after [closeWaitSecond] seconds or on stop, and the room
     * then ends.
     */
    fun showBuyMeetingRightsPopupWindow(businessType: Int, closeWaitSecond: Int) {
        LePlayLog.i(TAG, "showBuyMeetingRightsPopupWindow type=$businessType wait=$closeWaitSecond")
        mBinding.castCountTime.visibility = View.GONE
        val activity = activity ?: return
        val limitType = if (businessType == 1) {
            BuyMeetingRightsPopupWindow.MEETING_LIMIT_TIME
        } else {
            BuyMeetingRightsPopupWindow.SHARE_SCREEN_LIMIT_TIME
        }
        LimitCastHelper.getInstance().showBuyMeetingRightsPopupWindow(
            activity, limitType, closeWaitSecond, businessType == 1
        ) { meetingOver() }
    }

    fun disMissBuyMeetingRightsPopupWindow(from: Int) {
        LePlayLog.i(TAG, "disMissBuyMeetingRightsPopupWindow from=$from")
        activity?.let { LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(it) }
    }

    /** Polled each second: a phone call pauses the shared screen, its end resumes it. */
    fun checkTeleCallingChangeShareScreenState() {
        val activity = activity ?: return
        if (isMirroring) pauseOrResumeMirror(Utils.isTelephonyCalling(activity))
    }

    /** Shows the desk's tab [position]: 0 the files, 1 the play control. */
    fun switchDeskTabContentLayout(position: Int) {
        mBinding.deskTabContentLayout.switchContentTab(position)
    }

    fun pauseMirror() = LelinkHelper.instance.pauseMirror()

    fun resumeMirror() {
        if (isMirroring) LelinkHelper.instance.resumeMirror()
    }

    fun startMirror() {
        isMirroring = true
        LelinkHelper.instance.resumeMirror()
    }

    /** Gives or takes desk control for [uid]; the host is the one in control. */
    fun changeDeskControl(canControl: Boolean, uid: String?, isSelf: Boolean) {
        viewModel.setCanControlDesk(canControl)
        if (canControl && uid != null) mMemberController?.setHost(uid)
        if (canControl && isSelf && uid != null) {
            deskControlId = uid // the desk's commands go out only from its controller
            setMeetingExtraInfo() // and the room's other members learn who that is
        }
        LePlayLog.i(TAG, "changeDeskControl $canControl uid=$uid self=$isSelf")
    }

    /** This user asks for desk control. */
    fun handleChangeHost() {
        changeDeskControl(true, userUid ?: uid, true)
    }

    fun handleRoomAllMute(muteStatus: Int) = viewModel.setAllMute(muteStatus == 1)

    /** The desk's "share": the cloud room's invite sheet (WeChat, QQ, link, and the room's pin code). */
    fun showInviteMemberDialog() {
        mMemberController?.hideMember()
        val activity = activity ?: return
        ShareCloudRoomDialog(activity, roomName, pinCode).show(childFragmentManager, "ShareCloudRoomDialog")
    }

    /** Collapses what the desk's tool bar has opened (its content sheet); the bar itself stays. */
    fun hiddenExtView() {
        (childFragmentManager.findFragmentByTag("AddCastContentDialog") as? DialogFragment)?.dismiss()
    }

    /** Leaving: this member quits the room on the server, the meeting is released and the ended page opens. */
    fun leaveMeeting() {
        val code = meetingId
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["isForbidAdd"] = "0"
        params["quid"] = uid
        params["code"] = code
        viewModel.quitRoom(params).observeState(requireActivity(), CastSpaceFragmentMeetingQuitClosure)
        DiscussTools.INSTANCE.releaseMeeting(code)
        MeetingBridge.syncWithMeetingPage() // the home's meeting card ends with the meeting
        AppConst.currentQuitScene = 0
        val bundle = Bundle()
        bundle.putInt("stop_type", 0)
        bundle.putInt("stop_reason", AppConst.currentQuitScene)
        bundle.putString("meeting_id", code)
        bundle.putBoolean("create_meet", LelinkHelper.getInstance().mIsCreator)
        ARouterUtils.navigation(ARouterConstant.MEETING_STOP, bundle)
        meetingOver()
    }

    fun meetingOver() {
        mHandler.removeCallbacks(legacyBannerFallbackRunnable)
        mBinding.castCountTime.stopCountTime()
        activity?.finish()
    }

    fun shouldShowFloatPermissionTips(): Boolean =
        context?.let { !Settings.canDrawOverlays(it) } ?: false

    fun reportDeskGuideEvent() = LePlayLog.i(TAG, "desk guide shown")

    fun reportDeskGuideClickEvent() = LePlayLog.i(TAG, "desk guide clicked")

    private fun parseTime(time: String?): Long {
        if (time.isNullOrEmpty()) return 0
        time.toLongOrNull()?.let { return it }
        return try {
            java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).parse(time)?.time ?: 0
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        private const val TAG = "DeskFragment"
        private const val KEY_UID = "uid"
        private const val KEY_USE_NAME = "useName"

        @JvmStatic
        fun newInstance(uid: String?, useName: String?) = DeskFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_UID, uid)
                putString(KEY_USE_NAME, useName)
            }
        }
    }
}
