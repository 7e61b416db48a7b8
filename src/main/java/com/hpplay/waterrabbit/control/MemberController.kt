/*
 * Keeps the room's member list in step with the server and the screen, and turns member actions
 * into server requests or room messages. requestMemberList fills the shared mList from
 * viewModel.getRoomMembers, memberSort reorders it in place, and notifyDataSetChanged pushes it to
 * the member popup and the listener. memberJoined, memberQuit, setHost and managerChanged then
 * adjust that same list. Selecting a member in the popup opens an info window whose callbacks lead
 * to kicking, renaming, appointing an admin or sending a mic request. Joins that arrive before the
 * first list load are dropped, and release unregisters this object from LeboEvent.
 */
package com.hpplay.waterrabbit.control

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.adapter.MemberAdapter
import com.hpplay.waterrabbit.adapter.MemberAdapterListener
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.allSpeaking
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.EditTextDialog
import com.hpplay.waterrabbit.view.popupwindow.MemberPopupWindow
import com.hpplay.waterrabbit.view.popupwindow.RemoveMemberPopupWindow
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import com.hpplay.waterrabbit.vm.observeStateForever
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * meetingMsgShowController may be null; admin changes and room renames then still apply but show
 * no command message.
 */
class MemberController(
    internal val mContext: FragmentActivity,
    internal val mBinding: FragmentDeskBinding,
    internal val viewModel: CreateDiscussViewModel,
    private val meetingMsgShowController: MeetingMsgShowController?,
) {
    /**
     * Built in initView over mList itself, so the adapter reads the same list instance that this
     * class clears and refills.
     */
    private lateinit var mAdapter: MemberAdapter
    val TAG = "MemberController"
    private var memberControllerListener: MemberControllerListener? = null
    /**
     * Becomes true on the first successful requestMemberList; until then memberJoined ignores
     * every join, so no list is built before the full one arrives.
     */
    internal var isGetMemberListOver = false
    /**
     * A copy-on-write list, so loops over it work on a snapshot while entries are added or
     * removed, and removing inside a for loop throws no ConcurrentModificationException.
     */
    var mList: CopyOnWriteArrayList<MemberBean> = CopyOnWriteArrayList()
    var onReceiverInList: (() -> Unit)? = null
    private var mMemberPopupWindow: MemberPopupWindow? = null
    /**
     * Maps a user ID to the last clamped sound level from updateRemoteSoundLevelBuffer. It is
     * assigned at the end of init, after initView, setListener and the event registration, none of
     * which read it.
     */
    private var soundLevelBufferMap: HashMap<String, Int>
    var userName: String? = null

    /**
     * initView must run before setListener, because setListener reaches the popup adapter through
     * mMemberPopupWindow and would wire nothing if the popup were still null.
     */
    init {
        initView()
        setListener()
        registerLeBoEventListener()
        soundLevelBufferMap = HashMap<String, Int>()
    }

    /**
     * Counts matching user IDs, ignoring case, starting from -1. The result is -1 when no member
     * matches and otherwise one less than the number of matches, so a single match returns 0.
     * Callers only compare it with -1 and never use it as an index.
     */
    private fun getMemberPosition(memberBean: MemberBean): Int {
        var position = -1
        mList.forEach {
            if (memberBean.infoBean.userID.equals(it.infoBean.userID, ignoreCase = true)) {
                position++
            }
        }
        return position
    }

    private fun initView() {
        mMemberPopupWindow = MemberPopupWindow(mContext, mBinding, viewModel)
        mAdapter = MemberAdapter(mContext, mList)
    }

    /**
     * Asks the server to remove the member from the meeting, with isForbidAdd sent as "0". Only on
     * success is the member dropped locally through memberQuit; a failure is just logged and the
     * list stays as it was.
     */
    private fun kickOut(memberBean: MemberBean) {

        val parameters = HashMap<String, String>().apply {
            put("uid", uid)
            put("isForbidAdd", "0")
            put("quid", memberBean.infoBean.userID)
            put("code", meetingId)
        }
        viewModel.quitRoom(parameters).observeState(mContext) {
            onSuccess {
                memberQuit(memberBean)
            }
            onFailure {
                Logger.i(TAG, "kick out failed")
            }
        }
    }

    // Moves host, manager, self and cloud device to the front in turn, so the last moved ends up first
    internal fun memberSort() {
        // An index of 0 means already first and -1 means absent, so the check > 0 skips both.
        // Example: [A, B(host), C(self)] becomes [B, A, C] after the host step and [C, B, A] after
        // the self step.
        val hostIndex = mList.indexOfFirst { it.isHost }
        if (hostIndex > 0) {
            val hostBean = mList.removeAt(hostIndex)
            mList.add(0, hostBean)
        }

        val managerIndex = mList.indexOfFirst { it.isManager }
        if (managerIndex > 0) {
            val manager = mList.removeAt(managerIndex)
            mList.add(0, manager)
        }

        val selfIndex = mList.indexOfFirst { it.infoBean.userID == uid }
        if (selfIndex > 0) {
            val self = mList.removeAt(selfIndex)
            mList.add(0, self)
        }

        val cloudDeviceIndex = mList.indexOfFirst { it.dType == 2 }
        if (cloudDeviceIndex > 0) {
            val cloudDevice = mList.removeAt(cloudDeviceIndex)
            mList.add(0, cloudDevice)
        }
        // A LinkedHashSet keeps the first of any entries that MemberBean's equals treats as the
        // same and preserves their order. The list is refilled in place rather than replaced, so
        // holders of mList keep seeing the result.
        val distinctMembers = LinkedHashSet(mList)
        mList.clear()
        mList.addAll(distinctMembers.toList())
        var position = 0
        mList.forEach {
            Logger.i(TAG, "after sort ${++position}:$it\n")
        }
        notifyDataSetChanged()
    }

    /**
     * Reports the new size to the listener and hands the list to the popup; the MemberAdapter
     * created in initView is not told here.
     */
    internal fun notifyDataSetChanged() {
        memberControllerListener?.onMeetingMemberChanged(mList.size)
        mMemberPopupWindow?.setData(mList)
    }

    private fun registerLeBoEventListener() {
        Logger.i(TAG, "registerLeBoEventListener")
        LeboEvent.getDefault().register(this)
    }

    /**
     * Sends an action ("mute" or "unmute") to a single member as a room message of msgType 2 and
     * cmdType 30042, with the target's ID both in the JSON body and in targetUserList.
     */
    private fun requestMemberMicStatus(sendTo: UserInfoBean, action: String) {
        val msg = JSONObject()
        msg.putOpt("action", action)
        msg.putOpt("toUid", sendTo.userID)
        val meetingMsgBean = SendMeetingMsgBean()
        meetingMsgBean.msgType = 2
        val mMeetingMsgBean = MeetingMsgBean()
        meetingMsgBean.meetingMsgBean = mMeetingMsgBean
        mMeetingMsgBean.cmdType = 30042
        mMeetingMsgBean.msg = msg
        val targetUserList = ArrayList<UserInfoBean>()
        targetUserList.add(sendTo)
        meetingMsgBean.targetUserList = targetUserList
        Logger.i("LelinkHelper", "send toggleMute,msg: $msg")
        RoomMsgController.get().sendMsg(meetingMsgBean)
    }

    /**
     * Selecting a member in the popup list dismisses the list before opening the member info
     * window, so the two windows are not shown at once.
     */
    private fun setListener() {
        mMemberPopupWindow?.mAdapter?.setMemberAdapterListener(object :
            MemberAdapterListener {
            override fun onItemSelected(memberBean: MemberBean, role: String) {
                DataReportHelper.buttonClickEvent({}, {})
                mMemberPopupWindow?.dismiss()
                showMemberInfoWindow(memberBean, role)
            }
        })
    }

    /**
     * The dialog starts with the member's current nickname, and on confirm it sends a nickname
     * update keyed by meeting code and member ID. The local nickname changes only after the server
     * succeeds, and a failure leaves it untouched.
     */
    private fun showEditNameDialog(memberBean: MemberBean) {
        val editDialog = EditTextDialog(
            mContext,
            Utils.getContext().getString(R.string.input_meeting_name),
            memberBean.infoBean.nickName
        )
        //更新会议名称（群昵称）
        editDialog.handleCallback { name: String ->
            val parameters = HashMap<String, String>().apply {
                put("code", meetingId)
                put("quid", memberBean.infoBean.userID)
                put("value", name)
                put("key", "nickname")
            }
            viewModel.updateRoomMemberInfo(parameters).observeState(mContext) {
                onSuccess {
                    memberBean.infoBean.nickName = name
                    notifyDataSetChanged()
                }
            }
        }
        editDialog.show()
    }

    /**
     * Dims the activity behind to 0.4 alpha and anchors the member list to the bottom centre of
     * the decor view.
     */
    private fun showMember() {
        mMemberPopupWindow?.backgroundAlpha(0.4f)
        mMemberPopupWindow?.showAtLocation(
            mContext.window.decorView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
    }

    /**
     * checkManager(uid) decides the local user's manager status for this window and, as a side
     * effect, also pushes that flag into the view model.
     */
    private fun showMemberInfoWindow(memberBean: MemberBean, role: String) {
        val window = RemoveMemberPopupWindow(
            mContext, memberBean,
            checkManager(uid), role
        )
        window.setRemoveMemberPopupWindowListener(object :
            RemoveMemberPopupWindow.RemoveMemberPopupWindowListener {
            override fun remove(memberBean: MemberBean) {
                showRemoveMemberWindow(memberBean)
            }

            override fun editName(memberBean: MemberBean) {
                showEditNameDialog(memberBean)
            }

            override fun setAdmin(memberBean: MemberBean) {
                DataReportHelper.buttonClickEvent({}, {})
                setRoomAdmin(memberBean)
            }

            override fun toggleMute(memberBean: MemberBean) {
                // Only the statuses 1, 0 and -1 are handled, and a null or any other status does
                // nothing. Unmuting is refused with a toast while the view model reports that
                // everyone is muted.
                val micStatus = memberBean.micStatus
                if (micStatus != null && micStatus == 1) {
                    // 之前麦克风开着，属于参会人,点击后需要闭麦
                    DataReportHelper.buttonClickEvent({}, {})
                    requestMemberMicStatus(memberBean.infoBean, MIC_ACTION_MUTE)
                } else if (micStatus != null && micStatus == 0) {
                    // 之前麦克风关着 属于参会人,现在需要打开
                    DataReportHelper.buttonClickEvent({}, {})
                    if (viewModel.isAllMute.value == true) {
                        ToastUtils.toastMessage("请先解除全员静音")
                    } else {
                        requestMemberMicStatus(memberBean.infoBean, MIC_ACTION_UNMUTE)
                    }
                } else if (micStatus != null && micStatus == -1) {
                    ToastUtils.toastMessage("成员版本较低，无法获取状态")
                }
            }
        })
        window.backgroundAlpha(0.6f)
        window.showAtLocation(mContext.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * The confirmation text fills the member's nickname into a string template. One click event is
     * reported when the window opens and another when the user confirms. Only confirming calls
     * kickOut, and cancel just logs.
     */
    private fun showRemoveMemberWindow(memberBean: MemberBean) {
        val contentTemplate =
            Utils.getContext().getString(R.string.confirm_remove_member)
        val content = String.format(contentTemplate, memberBean.infoBean.nickName)
        val window = ConfirmPopupWindow(
            mContext,
            Utils.getContext().getString(R.string.tip),
            content,
            Utils.getContext().getString(R.string.btn_ok),
            Utils.getContext().getString(R.string.cancel),
            object : ConfirmPopupWindow.ButtonOnclickListener {
                override fun onOk() {
                    DataReportHelper.castButtonClickEvent(
                        "cast_page",
                        33,
                        DiscussTools.INSTANCE.castPageType
                    )
                    kickOut(memberBean)
                }

                override fun onCancel() {
                    Logger.i(TAG, "cancel remove member")
                }
            })
        window.showAtLocation(mContext.window.decorView, Gravity.CENTER, 0, 0)
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            32,
            DiscussTools.INSTANCE.castPageType
        )
    }

    /**
     * Pushes the nickname and icon of every cached user into the chat view, keyed by user ID.
     */
    internal fun syncUpdateChatUserInfo() {
        for (userInfoBean in LelinkHelper.instance.userInfoBeanCache) {
            mBinding.meetingMsgView.updateUserInfo(
                userInfoBean.userID,
                userInfoBean.nickName,
                userInfoBean.iconUrl
            )
        }
    }

    /**
     * Calls updateHost for each cached user whose ID equals deskControlId. If none matches, the
     * host label is left as it was, unlike requestMemberList, which then shows the no-host state.
     */
    internal fun syncUpdateHostName() {
        Logger.i(TAG, "syncUpdateHostName deskControlId：$deskControlId")
        for (userInfoBean in LelinkHelper.instance.userInfoBeanCache) {
            if (userInfoBean.userID == deskControlId) {
                Logger.i(TAG, "syncUpdateHostName it.nickName：${userInfoBean.nickName}")
                updateHost(userInfoBean)
            }
        }
    }

    private fun unregisterLeBoEventListener() {
        Logger.i(TAG, "unregisterLeBoEventListener")
        LeboEvent.getDefault().unRegister(this)
    }

    /**
     * Scans the whole list, so if several entries share the ID the last one decides, and an absent
     * ID gives false. The result is written to the view model on every call, not only returned.
     */
    fun checkManager(uid: String): Boolean {
        var isManager = false
        for (bean in mList) {
            if (bean.infoBean.userID == uid) {
                isManager = bean.isManager
            }
        }
        Logger.i(TAG, "$uid is manager:$isManager")
        viewModel.setManager(isManager)
        return isManager
    }

    /**
     * Closes the local mic only when all four conditions hold: allSpeaking is 0, the local user is
     * not a manager, the local user is not the desk controller, and the mic is currently on.
     */
    fun checkMicStatus() {
        if (allSpeaking == 0
            && !checkManager(uid)
            && uid != deskControlId
        ) {
            if (viewModel.micOn.value == true) {
                Logger.i(TAG, "checkMicStatus,close mic")
                DiscussTools.INSTANCE.closeMic()
            }
        }
    }

    /**
     * Null or empty input returns null at once; otherwise the first member with that exact ID
     * supplies the nickname.
     */
    fun findNickName(uid: String?): String? {
        if (TextUtils.isEmpty(uid)) {
            return null
        }
        for (bean in mList) {
            if (bean.infoBean.userID == uid) {
                Logger.i(TAG, "findNickName,nickName: " + bean.infoBean.nickName)
                return bean.infoBean.nickName
            }
        }
        return null
    }

    /**
     * Walks the whole list, so when more than one member is flagged as manager the last one in
     * list order is returned. Returns null when there is none.
     */
    fun getCurrentManager(): MemberBean? {
        var manager: MemberBean? = null
        for (bean in mList) {
            if (bean.isManager) {
                manager = bean
            }
        }
        return manager
    }

    fun getMemberByUid(userID: String?): MemberBean? {
        if (TextUtils.isEmpty(userID)) {
            Logger.i(TAG, "getMemberByUid")
            return null
        }
        for (bean in mList) {
            if (bean.infoBean.userID == userID) {
                return bean
            }
        }
        return null
    }

    fun hideMember() {
        mMemberPopupWindow?.dismiss()
    }

    /**
     * Refreshes only the isManager flags of members already in mList, matching by uid, and updates
     * the view model when the entry is the local user. Members the server returns but mList lacks
     * are skipped, and the order is left as is. The listener receives the first server entry,
     * which is reached only after the empty check.
     */
    fun managerChanged() {
        if (meetingId.isNullOrEmpty()) {
            Logger.i(TAG, "managerChanged++++ getRoomMembers,meetingId is empty")
            return
        }
        Logger.i(TAG, "managerChanged++++")
        viewModel.getRoomMembers().observeState(mContext) {
            onSuccess {
                if (it.isNullOrEmpty()) {
                    return@onSuccess
                }
                Logger.i(TAG, "managerChanged++++ getRoomMembers succeed")
                for (memberBean in mList) {
                    for (bean in it) {
                        if (bean.uid == memberBean.infoBean.userID) {
                            memberBean.isManager = "1" == bean.isManager
                            if (memberBean.infoBean.userID == uid) {
                                viewModel.setManager(memberBean.isManager)
                            }
                        }
                    }
                }
                memberControllerListener?.onManagerChanged(it[0])
            }
            onFailure {
                Logger.i(TAG, "managerChanged++++ getRoomMembers failed,")
            }
        }
    }

    /**
     * A join is accepted only after the first full list load, only if the user ID is not present
     * yet, and only when a meeting ID exists. The whole room list is fetched again to read this
     * member's manager flag, and the member is added and sorted once that fetch succeeds.
     */
    fun memberJoined(memberBean: MemberBean) {
        if (!isGetMemberListOver) {
            Logger.i(TAG, "wait load member list over")
            return
        }
        if (getMemberPosition(memberBean) != -1) {
            Logger.i(TAG, "$memberBean is exist")
            return
        }
        Logger.i(TAG, "$memberBean joined!")
        if (!meetingId.isNullOrEmpty()) {
            viewModel.getRoomMembers().observeState(mContext) {
                onSuccess {
                    if (it.isNullOrEmpty()) {
                        return@onSuccess
                    }
                    for (bean in it) {
                        if (memberBean.infoBean.userID == bean.uid) {
                            memberBean.isManager = "1".equals(bean.isManager)
                        }
                    }
                    mList.add(memberBean)
                    memberSort()
                }
            }
        }
    }

    /**
     * Removes every entry with the same user ID, not only the passed instance; the copy-on-write
     * list lets the loop keep going after a removal.
     */
    fun memberQuit(memberBean: MemberBean) {
        Logger.i(TAG, "$memberBean quit!")
        for (bean in mList) {
            if (bean.infoBean.userID == memberBean.infoBean.userID) {
                mList.remove(bean)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Besides unregistering from events, resets the shared deskControlId to "unknown", so code
     * that reads it afterwards no longer sees this room's controller ID.
     */
    fun release() {
        Logger.i(TAG, "release")
        unregisterLeBoEventListener()
        deskControlId = "unknown"
    }

    fun requestMemberList() {
        if (meetingId.isNullOrEmpty()) {
            Logger.i(TAG, "requestMemberList: getRoomMembers,meetingId is empty")
            return
        }
        // This observer is not tied to a lifecycle owner. Each success replaces mList with the
        // members it brings.
        viewModel.getRoomMembers().observeStateForever {
            // Server fields map onto MemberBean with isHost always false here; the host flag is
            // applied later through setHost. A manager flag counts only when it equals the string
            // "1".
            onSuccess { members ->
                members.map { member ->
                    val userInfoBean = UserInfoBean()
                    userInfoBean.userID = member.uid
                    userInfoBean.nickName = member.username
                    userInfoBean.iconUrl = member.icon
                    MemberBean(
                        userInfoBean, false, "1" == member.isManager, member.isMic, member.isSpeaker,
                        dType = member.dType, muteFlag = member.muteFlag
                    )
                }.let {
                    // mList is the adapter's own list.
                    mList.clear()
                    mList.addAll(it)
                    isGetMemberListOver = true
                    if (members.isNotEmpty()) viewModel.setFetchedMemberList(true) // the desk waits on it to take control
                    memberSort()
                    // The host label comes from the cached user matching deskControlId; when none
                    // matches, updateHost(null) shows the no-host state.
                    val host = LelinkHelper.instance.userInfoBeanCache.firstOrNull { user ->
                        user.userID == deskControlId
                    }
                    updateHost(host)
                }
            }
            onFailure {
                Logger.i(TAG, "requestMemberList failed")
            }
        }
    }

    /**
     * Answers a mic request by sending the action, the response, and the sender's ID and nickname
     * to the single target, as a room message of msgType 2 and cmdType 30043.
     */
    fun responseMemberMicStatus(
        from: UserInfoBean,
        sendTo: UserInfoBean,
        action: String,
        response: Int
    ) {
        val msg = JSONObject()
        msg.putOpt("action", action)
        msg.putOpt("response", response)
        msg.putOpt("toUid", sendTo.userID)
        msg.putOpt("fromUid", from.userID)
        msg.putOpt("fromNickName", from.nickName)
        val meetingMsgBean = SendMeetingMsgBean()
        meetingMsgBean.msgType = 2
        val mMeetingMsgBean = MeetingMsgBean()
        meetingMsgBean.meetingMsgBean = mMeetingMsgBean
        mMeetingMsgBean.cmdType = 30043
        mMeetingMsgBean.msg = msg
        val targetUserList = ArrayList<UserInfoBean>()
        targetUserList.add(sendTo)
        meetingMsgBean.targetUserList = targetUserList
        Logger.i("LelinkHelper", "send toggleMute,msg: $msg")
        RoomMsgController.get().sendMsg(meetingMsgBean)
    }

    /**
     * Every member gets isHost reassigned, so only entries with the given ID stay host and any
     * former host is cleared. An unknown ID leaves no host at all. The list is then re-sorted so
     * the host moves forward.
     */
    fun setHost(id: String) {
        var i = 0
        for (bean in mList) {
            bean.isHost = bean.infoBean.userID == id
            Logger.i(TAG, "before sort ${++i}:$bean\n")
        }
        memberSort()
    }

    fun setMemberControllerListener(listener: MemberControllerListener) {
        memberControllerListener = listener
    }

    /**
     * mainUid is the current manager's ID, or an empty string when nobody is flagged. mContext
     * must be a CreateDiscussActivity here, or the cast throws. On success exactly the appointed
     * member keeps isManager and all others lose it.
     */
    fun setRoomAdmin(memberBean: MemberBean) {
        val parameters = HashMap<String, String>().apply {
            put("roomId", roomId)
            put("mainUid", getCurrentManager()?.infoBean?.userID ?: "")
            put("appointUid", memberBean.infoBean.userID)
        }
        viewModel.setRoomAdmin(parameters)
            .observeState(mContext as CreateDiscussActivity) {
                onSuccess {
                    for (bean in mList) {
                        bean.isManager = memberBean.infoBean.userID == bean.infoBean.userID
                    }
                    notifyDataSetChanged()
                    val str: String = mContext.resources.getString(R.string.editSuccess)
                    ToastUtils.toastMessage(str)

                    //管理员变更
                    meetingMsgShowController?.showMeetingCommand(
                        String.format("变更管理员为：%s", memberBean.infoBean.nickName)
                    )
                }
                onFailure {
                    ToastUtils.toastMessage("set Room Admin failed")
                }
            }
    }

    /**
     * Pre-fills the dialog with the room name currently shown. The title on screen changes only
     * after the server accepts the new name.
     */
    fun showEditRoomName() {
        val editDialog = EditTextDialog(
            mContext,
            Utils.getContext().getString(R.string.meeting_edit_meeting_name),
            mBinding.roomNameTv.text?.toString()
        )
        editDialog.handleCallback { name: String ->
            DataReportHelper.buttonClickEvent({}, {})
            val parameters = HashMap<String, String>().apply {
                put("code", meetingId)
                put("name", name)
                put("uid", uid)
            }
            viewModel.updateRoomInfo(parameters)
                .observeState(mContext as CreateDiscussActivity) {
                    onSuccess {
                        ToastUtils.toastMessage(
                            mContext.resources.getString(R.string.editSuccess)
                        )
                        mBinding.roomNameTv.text = name
                        meetingMsgShowController?.showMemberUpdate(name)
                    }
                }
        }
        editDialog.show()
    }

    fun showMemberListPop() {
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            31,
            DiscussTools.INSTANCE.castPageType
        )
        showMember()
    }

    /**
     * With no host, it shows the placeholder name, hides the suffix text and offers to apply for
     * hosting. With a host, it shows the host's nickname in a different colour with the suffix
     * visible. The button offers to cancel hosting only when the host is the local user, and
     * otherwise offers to apply.
     */
    fun updateHost(hostBean: UserInfoBean?) {
        if (hostBean == null) {
            mBinding.controlUserNameTv.setTextColor(Color.parseColor("#6D7480"))
            mBinding.controlUserNameTv.text = "暂无主持人"
            mBinding.controlUserNameSufTv.setVisibility(View.GONE)
            mBinding.becomeHostTv.text = "申请主持"
            mBinding.ivLandHost.setImageResource(R.drawable.ic_land_host)
        } else {
            mBinding.controlUserNameTv.text = hostBean.nickName
            mBinding.controlUserNameTv.setTextColor(Color.parseColor("#2C6AFF"))
            mBinding.controlUserNameSufTv.setVisibility(View.VISIBLE)


            if (hostBean.userID == uid) {
                mBinding.becomeHostTv.text = "取消主持"
                mBinding.ivLandHost.setImageResource(R.drawable.ic_land_unhost)
            } else {
                mBinding.becomeHostTv.text = "申请主持"
                mBinding.ivLandHost.setImageResource(R.drawable.ic_land_host)
            }
        }
    }

    /**
     * Reads the buffered level for the ID; an ID that was never buffered passes null to the
     * adapter.
     */
    fun updateMicByRemoteSoundLevelUpdate(speakUserID: String?) {
        mAdapter.updateSoundLevel(speakUserID, soundLevelBufferMap[speakUserID])
    }

    /**
     * Truncates the level to an integer and maps 5 or less to 0; otherwise it adds 20 and caps the
     * result at 99. Examples: 3.9 gives 0, 50.7 gives 70, and 85 gives 105, which is capped to 99.
     */
    fun updateRemoteSoundLevelBuffer(speakUserID: String, level: Float) {
        val fx: Int
        if (level.toInt() <= 5) {
            fx = 0
        } else {
            fx = level.toInt() + 20
        }
        val result: Int = if (fx > 99) {
            99
        } else {
            fx
        }
        soundLevelBufferMap[speakUserID] = result

        updateMicByRemoteSoundLevelUpdate(speakUserID)
    }

    /**
     * The action strings written into the JSON "action" field of mic request messages.
     */
    companion object {
        const val MIC_ACTION_UNMUTE = "unmute"
        const val MIC_ACTION_MUTE = "mute"
    }

    /**
     * onMeetingMemberChanged gets the list size after each notifyDataSetChanged. onManagerChanged
     * gets the first member returned by the refresh in managerChanged.
     */
    interface MemberControllerListener {
        fun onMeetingMemberChanged(count: Int)

        fun onManagerChanged(roomMemberBean: RoomMemberBean)
    }
}
