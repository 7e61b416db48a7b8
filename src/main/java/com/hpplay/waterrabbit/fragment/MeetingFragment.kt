package com.hpplay.waterrabbit.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.hpplay.arouter.ARouterUtils
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.CheckIsInMeetingEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LogoutEvent
import com.hpplay.event.PassMsgEvent
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.datasource.GslbDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.view.utils.DialogUtils
import com.hpplay.view.widget.HomePageTopView
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.JoinMeetingActivity
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.control.CastContentController
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingRetryController
import com.hpplay.waterrabbit.event.CastContentEvent
import com.hpplay.waterrabbit.event.CreateMeetingEvent
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.event.ShowSearchViewEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.WRStatusManager
import com.hpplay.waterrabbit.helper.auxStreamID
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.deskUid
import com.hpplay.waterrabbit.helper.hostUID
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.mind
import com.hpplay.waterrabbit.helper.operate
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.roomMemberCount
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.setAllSpeaking
import com.hpplay.waterrabbit.helper.setOpenMic
import com.hpplay.waterrabbit.helper.upload
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.leave_after_ept
import com.hpplay.waterrabbit.helper.setJoin_meeting_source_type
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.model.AppConst
import com.hpplay.waterrabbit.utils.CommonUtil
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.SettingsSwitchUtils
import com.hpplay.waterrabbit.view.CastFileRecordView
import com.hpplay.waterrabbit.view.OfficeAppListView
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.popupwindow.UnSupportSpaceWindow
import com.hpplay.waterrabbit.viewmodel.ChooseCastContentViewModel
import com.hpplay.waterrabbit.vm.observeState
import org.json.JSONObject

class MeetingFragment : BaseFragment(), ConnectListener {
    val TAG = "MeetingFragment"
    private var mCreateMeetingLl: TextView? = null
    private var mJoinMeetingLl: TextView? = null
    private var mCastFileRecordView: CastFileRecordView? = null
    private var mOfficeAppListView: OfficeAppListView? = null
    private var mMeetingInfoRl: RelativeLayout? = null
    private var mMeetingNameTv: TextView? = null
    private var mMeetingMemberCountTv: TextView? = null
    private var mMeetingTimeTv: TextView? = null
    private var mMeetingGoingIv: ImageView? = null
    private var mTopView: HomePageTopView? = null
    private var mCastContentRl: RelativeLayout? = null
    private var mMeetingCardLayout: RelativeLayout? = null
    private var mCastContentController: CastContentController? = null
    private var mChooseCastContentViewModel: ChooseCastContentViewModel? = null
    private var currentType: Int = -1
    private val mHandler = Handler(Looper.getMainLooper()) { msg: Message? ->
        if (msg?.what == 1) {
            checkTvStating = false
            DialogUtils.dismissDialog()
            ToastUtils.toastMessage(R.string.create_meeting_failure)
            LePlayLog.w(TAG, "check tv state time out!!")
        }
        false
    }

    fun exitMeeting(msg: String?) {
        Logger.i(TAG, "exitMeeting,msg: $msg")
        var scene = try {
            JSONObject(msg).optInt("scene")
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            0
        }
        if (scene == 3 && !LelinkHelper.getInstance().mIsCreator) {
            Logger.i(TAG, "exitMeeting, stop by manager")
            scene = 1
        }
        leaveMeeting(scene)
    }

    private fun leaveMeeting(scene: Int, isGotoEndPage: Boolean) {
        Logger.i(TAG, "leaveMeeting,scene: $scene,gotoEndPage: $isGotoEndPage")
        LelinkHelper.getInstance().meetingEventCallback.list.remove(meetingCallback)
        val viewModel = getChooseCastContentViewModel()
        leave_after_ept = when (scene) {
            0 -> "1"
            8 -> "3"
            1002055 -> "7"
            else -> "2"
        }
        removeSelfFile(viewModel)
        quitRoom(viewModel)
        DiscussTools.INSTANCE.releaseMeeting(meetingId)
        if (isGotoEndPage) {
            gotoStopPage(scene)
        }
    }

    private fun leaveMeeting(scene: Int) {
        leaveMeeting(scene, true)
        DataReportHelper.castEvent("cast_leave_after", ept = leave_after_ept, result = 0)
        val reason = when (AppConst.currentQuitScene) {
            0 -> "quit"
            1 -> "dismiss"
            5 -> "kickOff"
            else -> ""
        }
        LePlayLog.online(TAG, "exitMeeting reason:$reason sceneType:meeting roomId:$roomId")
    }

    private fun gotoStopPage(scene: Int) {
        AppConst.currentQuitScene = scene
        val bundle = Bundle()
        bundle.putInt("stop_type", 0)
        bundle.putInt("stop_reason", AppConst.currentQuitScene)
        bundle.putString("meeting_id", meetingId)
        bundle.putBoolean("create_meet", mCastContentController?.isCreateMeeting ?: true)
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle)
    }

    private fun quitRoom(viewModel: ChooseCastContentViewModel?) {
        val map = HashMap<String, Any>()
        map["uid"] = uid
        map["isForbidAdd"] = "0"
        map["quid"] = uid
        map["code"] = meetingId
        val fragmentActivity = activity
        if (fragmentActivity != null && viewModel != null) {
            viewModel.quitRoom(map)?.observeState(fragmentActivity) {
                onSuccess(MeetingFragmentQuitRoomClosure1x1x1(this@MeetingFragment))
                onFailure(MeetingFragmentQuitRoomClosure1x1x2(this@MeetingFragment))
            }
        }
    }

    private fun removeSelfFile(viewModel: ChooseCastContentViewModel?) {
        val map = HashMap<String, Any>()
        map["code"] = meetingId
        map["delOption"] = 0
        map["uid"] = uid
        val fragmentActivity = activity
        if (fragmentActivity != null && viewModel != null) {
            viewModel.delDeskFileByCode(map)?.observeState(fragmentActivity) {
                onSuccess(MeetingFragmentRemoveSelfFileClosure1x1x1(this@MeetingFragment))
                onFailure(MeetingFragmentRemoveSelfFileClosure1x1x2(this@MeetingFragment))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.i(TAG, "onCreateView")
        LeboEvent.getDefault().register(this)
        WRStatusManager.mInstance.setMeetingStatus(false, 1)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (WRStatusManager.mInstance.meetingIsExist()) {
            mMeetingInfoRl?.visibility = View.VISIBLE
            mCastContentRl?.visibility = View.VISIBLE
            changeMeetingCardRadius(true)
            DiscussTools.INSTANCE.setTimerView(mMeetingTimeTv, null)
            mMeetingNameTv?.text = roomName
            getMeetingMemberCount()
            LelinkHelper.getInstance().meetingEventCallback.list.add(meetingCallback)
        } else {
            showEmptyMeetingView()
        }
        mCastFileRecordView?.initData()
    }

    private fun showEmptyMeetingView() {
        Logger.i(TAG, "showEmptyMeetingView")
        mMeetingInfoRl?.visibility = View.GONE
        mCastContentRl?.visibility = View.GONE
        changeMeetingCardRadius(false)
    }

    override fun onPause() {
        super.onPause()
        Logger.i(TAG, "onPause")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Logger.i(TAG, "onDestroyView")
        LeboEvent.getDefault().unRegister(this)
        unCastContentController()
    }

    private fun enterJoinMeeting(type: Int) {
        currentType = type
        Logger.i(TAG, "enterJoinMeeting,type: $type")
        if (SDKManager.getInstance().onConnectServiceInfo != null) {
            if (!NetWorkUtils.isAvailable(activity)) {
                Logger.w(TAG, "network error,click ignore")
                activity?.runOnUiThread { ToastUtils.toastMessage(R.string.no_network_web_ex) }
                return
            }
            if (!LelinkHelper.getInstance().isSupportWr()) {
                checkNotSupportWr()
                return
            }
            checkTvStating = true
            LelinkHelper.getInstance().sendIMMsg(1006, SDKManager.getInstance().onConnectServiceInfo.uid, 2)
            DialogUtils.showWaitingDialog(requireActivity(), R.string.check_tv_stating)
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(1, 10000)
        } else {
            joinMeeting(type)
        }
    }


    private fun checkNotSupportWr() {
        GslbDataSource.getInstance()
            .checkSupportUpgrade(SDKManager.getInstance().onConnectServiceInfo.uid, SDKManager.getInstance().onConnectServiceInfo.appId) { tip -> showUnSupportTipWindow(tip) }
    }

    private fun showUnSupportTipWindow(tip: String) {
        try {
            val window = UnSupportSpaceWindow(context as Activity, tip)
            window.showAtLocation((context as Activity).window.decorView, Gravity.CENTER, 0, 0)
            window.backgroundAlpha(0.6f)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }


    private fun joinMeeting(type: Int) {
        if (type == 1) {
            val event = CreateMeetingEvent(type, false)
            roomName = useName + Utils.getContext().getString(R.string.create_name)
            createMeetingEvent(event)
        } else {
            val intent = Intent(activity, JoinMeetingActivity::class.java)
            intent.putExtra("extra_key_meeting_type", type)
            activity?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_meeting
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mTopView = `$`(R.id.top_container) as HomePageTopView?
        mTopView?.initObserver(activity)
        mTopView?.mCurrentPageId = "meeting_homepage"
        StatusBarUtil.transparentStatusBar(activity, `$`(R.id.top_container))
        mJoinMeetingLl = view?.findViewById(R.id.join_meeting_ll)
        mCreateMeetingLl = view?.findViewById(R.id.create_meeting_ll)
        mMeetingInfoRl = view?.findViewById(R.id.meeting_info_rl)
        mMeetingNameTv = view?.findViewById(R.id.meeting_name_tv)
        mMeetingTimeTv = view?.findViewById(R.id.meeting_time_tv)
        mMeetingMemberCountTv = view?.findViewById(R.id.meeting_member_count_tv)
        mCastFileRecordView = view?.findViewById(R.id.mine_cast_file)
        mMeetingGoingIv = view?.findViewById(R.id.iv_meeting_going)
        mCastFileRecordView?.handCallback(object : CastFileRecordView.Callback {
            override fun onCast() {
                TvStatusManager.mInstance.startCheck(3)
                mHandler.postDelayed({ LeboEvent.getDefault().post(CastContentEvent(2)) }, 500)
            }

            override fun onNeedConnectTv(type: Int) {
                LeboEvent.getDefault().post(CastContentEvent(1, type))
                LeboEvent.getDefault().post(ShowSearchViewEvent())
            }

        })
        mOfficeAppListView = view?.findViewById(R.id.office_app_list)
        mOfficeAppListView?.handCallback() { type ->
            CastModel.setCastType(19)
            mOfficeAppListView?.currentJumpType = type
            VerificationHelperFactory.getInstance().setILogin(
                {
                    run {
                        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                            LeboEvent.getDefault().post(ShowSearchViewEvent())
                        } else {
                            activity?.let { mOfficeAppListView?.hotDetailPage(it) }
                        }
                    }
                }, context as Activity)
        }
        mMeetingCardLayout = view?.findViewById(R.id.meeting_card_layout)
        changeMeetingCardRadius(false)
    }

    private fun getMeetingMemberCount() {
        HttpTool.httpPost(
            mContext, AppUrl.GET_ROOM_MEMBER + "?code=$meetingId", null, TAG, object : HttpCallBack<List<RoomMemberBean>>() {
                override fun onSuccess(result: List<RoomMemberBean>?) {
                    activity?.runOnUiThread {
                        roomMemberCount = result?.size ?: 0
                        mMeetingMemberCountTv?.let { it.text = String.format(getString(R.string.meeting_member_count), roomMemberCount) }
                    }
                }

                override fun onFailure(error: Int, errorMessage: String?) {

                }
            })
    }

    private fun getChooseCastContentViewModel(): ChooseCastContentViewModel? {
        if (mChooseCastContentViewModel == null) {
            Logger.i(TAG, "getChooseCastContentViewModel,create")
            mChooseCastContentViewModel = activity?.let { ChooseCastContentViewModel(it.application) };
            mChooseCastContentViewModel?.tvCreateRoomFail?.observe(activity as FragmentActivity, Observer { isTrue ->
                if (isTrue == true) {
                    Logger.w(TAG, "getChooseCastContentViewModel,getTvCreateRoomFail")
                    activity?.runOnUiThread { showEmptyMeetingView() }
                    leaveMeeting(8, false)
                }
            })
        }
        Logger.i(TAG, "getChooseCastContentViewModel,$mChooseCastContentViewModel")
        return mChooseCastContentViewModel
    }

    private fun createCastContentController() {
        Logger.i(TAG, "createCastContentController")
        if (mCastContentController == null) {
            Logger.i(TAG, "createCastContentController,create")
            mCastContentController = activity?.let { CastContentController(it, getChooseCastContentViewModel()) };
        }
    }

    private fun unCastContentController() {
        Logger.i(TAG, "destroyCastContentController")
        mCastContentController?.unregister()
        mCastContentController = null
    }

    private fun registerCastContentController() {
        mCastContentController?.register()
    }

    @LeboSubscribe
    fun onEvent(event: LogoutEvent) {
        if (event.type == 1) {
            Logger.i(TAG, "account is kicked")
            if (WRStatusManager.mInstance.meetingIsExist()) {
                leaveMeeting(10)
            }
        }
    }

    @LeboSubscribe
    fun createMeetingEvent(event: CreateMeetingEvent?) {
        Logger.i(TAG, "createMeetingEvent,type:" + event?.meetingType)
        CastModel.setCastType(9)
        setOpenMic(if (event != null) event.isOpenMic else false)
        createCastContentController()
        if (event != null && event.meetingType == 1) {
            mCastContentController?.isCreateMeeting = true
            mCastContentController?.castType = event.castType
            mCastContentController?.hasLocalFileInside = event.hasLocalFileInside
            registerCastContentController()
            mCastContentController?.checkTvState()
        } else if (event != null && event.meetingType == 0) {
            mCastContentController?.castType = event.castType
            mCastContentController?.hasLocalFileInside = event.hasLocalFileInside
            event.meetingCode?.let {
                if (WRStatusManager.mInstance.meetingIsExist()) {
                    LelinkHelper.getInstance().needJoinRoom = false
                }
                mCastContentController?.joinRoom(it, false) };
        }
        if (event != null) {
            event.activity?.finish()
        }
    }

    @LeboSubscribe
    fun checkIsMeetingEvent(event: CheckIsInMeetingEvent) {
        Logger.i(TAG, "checkIsMeetingEvent")
        checkIsMeeting()
    }

    override fun setListener() {
        mCreateMeetingLl?.setOnClickListener(this)
        mJoinMeetingLl?.setOnClickListener(this)
        mMeetingInfoRl?.setOnClickListener(this)
    }

    private fun canEnterMeeting(): Boolean {
        if (checkIsMeeting()) {
            Logger.w(TAG, "canEnterMeeting, is Meeting")
            return false
        }
        if (checkIsInCasting()) {
            Logger.w(TAG, "canEnterMeeting, is casting")
            return false
        }
        return true
    }

    override fun widgetClick(v: View?) {
        Logger.i(TAG, "widgetClick,view $v")
        when (v?.id) {
            R.id.create_meeting_ll -> {
                DataReportHelper.castButtonClickEvent("meeting_homepage", 1)
                if (!canEnterMeeting()) {
                    Logger.i(TAG, "widgetClick,create meeting ignore")
                    return
                }
                VerificationHelperFactory.getInstance().setILogin(
                    {
                        kotlin.run {
                            if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                                Logger.i(TAG, "not connect")
                                CastModel.setCastType(9)
                                LeboEvent.getDefault().post(ShowSearchViewEvent())
                            } else {
                                enterJoinMeeting(1)
                            }
                        }
                    }, context as Activity)
            }
            R.id.join_meeting_ll -> {
                DataReportHelper.castButtonClickEvent("meeting_homepage", 2)
                if (!canEnterMeeting()) {
                    Logger.i(TAG, "widgetClick,join meeting ignore")
                    return
                }
                setJoin_meeting_source_type("2");
                enterJoinMeeting(0)
            }
            R.id.meeting_info_rl -> {
                DataReportHelper.castButtonClickEvent("meeting_homepage", 8)
                LelinkHelper.getInstance().meetingEventCallback.list.remove(meetingCallback)
                LelinkHelper.getInstance().needJoinRoom = false
                createCastContentController()
                mCastContentController?.joinRoom(meetingId, false)
            }
        }
    }


    private fun checkIsInCasting(): Boolean {
        if (WRStatusManager.mInstance.spaceExist) {
            val dialog = activity?.let {
                ConfirmDialog(it, getString(R.string.meeting_ensure_exit_space), getString(R.string.confirm_use)
                    , getString(R.string.cancel), MeetingFragmentCheckIsInCastingConfirmDialogClosure1x1())
            }
            dialog?.show()
            return true
        } else if (SDKManager.getInstance().isCastScreening(TAG)) {
            val dialog = activity?.let {
                ConfirmDialog(it, getString(R.string.meeting_ensure_exit_phone_mirror), getString(R.string.confirm_use),
                    getString(R.string.cancel), MeetingFragmentCheckIsInCastingConfirmDialogClosure2x1())
            }
            dialog?.show()
            return true
        }
        return false
    }

    private fun checkIsMeeting(): Boolean {
        if (WRStatusManager.mInstance.meetingIsExist()) {
            val dialog = activity?.let {
                ConfirmDialog(it, getString(R.string.meeting_ensure_exit_meeting), getString(R.string.confirm_use),
                    getString(R.string.cancel), object : ConfirmDialog.ButtonOnclickListener {
                        override fun onOk() {
                            leaveMeeting(0)
                        }

                        override fun onCancel() {

                        }

                    })
            }
            dialog?.show()
            return true
        }
        return false
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo, what: Int) {
        Logger.i(TAG, "onConnect:" + CastModel.currentCast.type)
        if (CastModel.currentCast.type == 9) {
            enterJoinMeeting(1)
        } else if (CastModel.currentCast.type == 19) {
            activity?.let { mOfficeAppListView?.hotDetailPage(it) }
        }
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
    }

    fun joinRoom(roomId: String, fromTvStatus: Boolean? = false) {
        Logger.i(TAG, "joinRoom")
        mCastContentController?.unregister()
        mCastContentController = activity?.let { CastContentController(it, getChooseCastContentViewModel()) };
        mCastContentController?.joinRoom(roomId, false, fromTvStatus)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.i(TAG, "setUserVisibleHint,isVisibleToUser:$isVisibleToUser")
        if (isVisibleToUser) {
            ObserverManager.getInstance().add(this)
            registerCastContentController()
            mOfficeAppListView?.reportPageViewCard()
            DataReportHelper.pageViewEvent("meeting_homepage")
        } else {
            unCastContentController()
            ObserverManager.getInstance().remove(this)
            DataReportHelper.pageLeaveEvent("meeting_homepage")
        }
    }

    private val meetingCallback = object : MeetingEventCallback() {

        override fun logoutMeetingCallBack(result: Int, msg: String?) {
            super.logoutMeetingCallBack(result, msg)
            if (result == 1002055) {
                leaveMeeting(5)
            } else if (result != 0) {
                MeetingRetryController.mInstance.checkRoomStatus(13)
            }
        }

        override fun receiveMeetingMsg(msgs: ArrayList<ReceiveMeetingMsgBean>?) {
            for (meetingMsgBean in msgs!!) {
                Logger.i(TAG, "receiveMeetingMsg cmd=" + meetingMsgBean.meetingMsgBean.cmdType + " msg=" + meetingMsgBean.meetingMsgBean.msg)
                when (meetingMsgBean.meetingMsgBean?.cmdType) {
                    20002 -> {
                        Logger.i(TAG, "receiveMeetingMsg,STOP_MEETING")
                        val msg = meetingMsgBean.meetingMsgBean?.msg?.toString()
                        exitMeeting(msg)
                    }
                    30009 -> {
                        Logger.i(TAG, "receiveMeetingMsg,ROOM_MEMBER_CHANGED")
                        getMeetingMemberCount()
                    }
                    30015 -> {
                        Logger.i(TAG, "MSG_MEETING_ALL_MUTE,msg: " + meetingMsgBean.meetingMsgBean.msg)
                        try {
                            val speaking = if (meetingMsgBean.meetingMsgBean.msg.optInt("muteAll") != 1) 1 else 0
                            setAllSpeaking(speaking)
                        } catch (e: Exception) {
                            Logger.w(TAG, e)
                        }
                    }
                    20010 -> {
                        try {
                            val fileId = meetingMsgBean.meetingMsgBean.msg.optString("fileId")
                            if (!TextUtils.isEmpty(fileId)) {
                                if (fileId.replace("_extension", "").trim().contains(auxStreamID, true)) {
                                    Logger.i(TAG, "cloud app delete mirror")
                                    LelinkHelper.getInstance().mMeetingMirrorStatus = 0
                                    DiscussTools.INSTANCE.stopScreenCapture()
                                }
                            }
                        } catch (e: Exception) {
                            Logger.w(TAG, e)
                        }
                    }
                }
            }
        }

        override fun onRoomExtraInfoUpdate(data: ByteArray?) {
            val s = StringBuilder()
            data?.let {
                for (b in it) {
                    s.append(String.format("%02X", b)).append(" ")
                }
                Logger.i(TAG, "onRoomExtraInfoUpdate: $s")
            }
            val switch = SettingsSwitchUtils()
            data?.let {
                val parseSwitch = switch.parseSwitch(it)
                Logger.i(TAG, "解析扩展信息: $parseSwitch")
                hostUID = switch.hid
                deskUid = switch.did
                deskControlId = switch.dcid
                operate = switch.operateSwitch
                mind = switch.mindSwitch
                upload = switch.uploadSwitch
                Logger.i(TAG, "onRoomExtraInfoUpdate,hostUID=" + hostUID + " deskUid=" + deskUid + " deskControlId:" + deskControlId + " allSpeaking:" + switch.allMic + " 开关 operate："
                        + operate + " mute:" + switch.muteSwitch + " mind:" + mind + " upload:" + upload)
            }

        }

        override fun onRoomUserUpdate(updateType: Int, userList: ArrayList<UserInfoBean>?) {
            super.onRoomUserUpdate(updateType, userList)
            Logger.i(TAG, "onRoomUserUpdate: $updateType")
            getMeetingMemberCount()
        }
    }

    @LeboSubscribe
    fun onEvent(msgEvent: PassMsgEvent) {
        Logger.i(TAG, "onEvent: " + msgEvent.data?.passtype)
        msgEvent.data?.let {
            if (it.spaceType != 2) {
                LePlayLog.i(TAG, "not meeting msg++++++++++++++++++++")
                return
            }
            when (it.passtype) {
                2002 -> {
                    roomId = it.roomID ?: ""
                    if (isGettingTvRoomID) {
                        checkTvStating = false
                        isGettingTvRoomID = false
                        if (TextUtils.isEmpty(it.meetingID)) {
                            Logger.w(TAG, "onEvent,value is invalid")
                            return
                        }
                        val content = getString(R.string.join_while_tv_in_meeting)
                        cofirmJoinMeetingDialog(content, it.meetingID)
                    }

                }
                1007 -> {
                    mHandler.removeMessages(1)
                    DialogUtils.dismissDialog()
                    if (!checkTvStating) {
                        return
                    }
                    if (it.tvCastType == 8) {
                        LePlayLog.i(TAG, "tv isDingTalkRooming, ignore joinMeeting")
                        return
                    }
                    if (it.state == 1) {
                        if (TextUtils.isEmpty(it.meetingID)) {
                            Logger.i(TAG, "onEvent,sink is old version,no meeting ID")
                            isGettingTvRoomID = true
                            LelinkHelper.getInstance().sendIMMsg(2001, SDKManager.getInstance().onConnectServiceInfo.uid, 0)
                        } else {
                            checkTvStating = false
                            val content = getString(R.string.join_while_tv_in_meeting)
                            cofirmJoinMeetingDialog(content, it.meetingID)
                        }
                    } else {
                        checkTvStating = false
                        joinMeeting(currentType)
                    }
                }
                else -> {
                    Logger.i(TAG, "onEvent,ignore")
                }
            }
        }
    }

    fun cofirmJoinMeetingDialog(tip: String, meetingID: String) {
        val dialog = activity?.let {
            ConfirmDialog(it, tip, getString(R.string.confirm_use), getString(R.string.cancel),
                object : ConfirmDialog.ButtonOnclickListener {
                    override fun onOk() {
                        joinRoom(meetingID)
                    }

                    override fun onCancel() {
                        if (currentType == 0) {
                            joinMeeting(currentType)
                        }
                    }
                });
        }
        dialog?.show()

    }

    private var checkTvStating = false
    private var isGettingTvRoomID = false
    fun pingResultEvent(pingResult: PingResult) {
        mTopView?.pingResultEvent(pingResult)
    }

    @LeboSubscribe
    fun onEvent(meetingEvent: MeetingEvent) {
        Logger.i(TAG, "onEvent,status:${meetingEvent.status}")
        if(meetingEvent.status==9){
            DiscussTools.INSTANCE.stopScreenCapture()
        }
    }

    private fun changeMeetingCardRadius(isMeeting: Boolean) {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_meeting_yellow)
        var radius = 0f
        if (isMeeting) {
            radius = resources.getDimensionPixelSize(R.dimen.dp_positive_12).toFloat()
            val bitmap1 = CommonUtil.getRoundedCornerBitmap(bitmap, radius, radius, 0f, 0f)
            mMeetingCardLayout?.setBackgroundDrawable(BitmapDrawable(bitmap1))
        } else {
            radius = resources.getDimensionPixelSize(R.dimen.dp_positive_12).toFloat()
            val bitmap1 = CommonUtil.getRoundedCornerBitmap(bitmap, radius, radius, radius, radius)
            mMeetingCardLayout?.setBackgroundDrawable(BitmapDrawable(bitmap1))
        }
    }
}
