/*
 * Keeps the member list of a cast-space meeting. Members are fetched through the view model,
 * ordered with the local user first and then a manager and the host, and pushed to the member
 * popup and to an optional MemberControllerListener. Tapping a row in the popup opens a detail
 * window that leads either to a rename dialog or to a confirm popup that asks the server to remove
 * that member. memberJoined fetches a newcomer's info, memberQuit drops entries, and per-stream
 * sound levels are cached and shown through mAdapter. Construction registers the object with
 * LeboEvent, so release must be called to undo that.
 */
package com.hpplay.waterrabbit.control

import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.MemberAdapter
import com.hpplay.waterrabbit.adapter.MemberAdapterListener
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.databinding.FragmentCastSpaceBinding
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.allSpeaking
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.streamId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.dialog.EditTextDialog
import com.hpplay.waterrabbit.view.popupwindow.CastSpaceMemberPopupWindow
import com.hpplay.waterrabbit.view.popupwindow.RemoveMemberPopupWindow
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.HashMap
import java.util.LinkedHashSet

class CastSpaceMemberController(
    internal val mContext: FragmentActivity,
    private val mBinding: FragmentCastSpaceBinding,
    internal val viewModel: CreateDiscussViewModel,
    internal val meetingMsgShowController: CastSpaceMsgShowController?
) {
    val TAG = "CastSpaceMemberController"
    /**
     * Handed to mAdapter and to the popup; because it is copy-on-write, every forEach below walks
     * a snapshot, so the list may be changed inside those loops.
     */
    var mList: CopyOnWriteArrayList<MemberBean>
    private var mMemberPopupWindow: CastSpaceMemberPopupWindow? = null
    private lateinit var mAdapter: MemberAdapter
    var userName: String? = null


    /**
     * Volume per stream id, always 0 or a value from 26 to 99 as computed in
     * updateRemoteSoundLevelBuffer; it is assigned last in init.
     */
    private var soundLevelBufferMap: HashMap<String, Int>

    /**
     * Order matters: initView must create the popup before setListener reaches the popup's
     * adapter, or the null check on mMemberPopupWindow would skip attaching the row listener.
     */
    init {
        mList = CopyOnWriteArrayList()
        initView()
        setListener()
        registerLeBoEventListener()
        soundLevelBufferMap = HashMap()
    }


    /**
     * Listens on the popup's own adapter, not on mAdapter; picking a row closes the list and opens
     * the detail window for that member and role.
     */
    private fun setListener() {
        mMemberPopupWindow?.mAdapter?.setMemberAdapterListener(object : MemberAdapterListener {
            override fun onItemSelected(memberBean: MemberBean, role: String) {
                mMemberPopupWindow?.dismiss()
                showMemberInfoWindow(memberBean, role)
            }
        })
    }

    fun showMemberListPop() {
        showMember()
    }

    private fun showMemberInfoWindow(memberBean: MemberBean, role: String) {
        val removeMemberWindow =
            RemoveMemberPopupWindow(mContext, memberBean, false, role)
        removeMemberWindow.setRemoveMemberPopupWindowListener(object :
            RemoveMemberPopupWindow.RemoveMemberPopupWindowListener {
            override fun editName(memberBean: MemberBean) {
                showEditNameDialog(memberBean)
            }

            override fun remove(memberBean: MemberBean) {
                showRemoveMemberWindow(memberBean)
            }
        })
        removeMemberWindow.backgroundAlpha(0.6f)
        removeMemberWindow.showAtLocation(
            mContext.window.decorView,
            Gravity.CENTER,
            0,
            0
        )
    }

    private fun showEditNameDialog(memberBean: MemberBean) {
        val editTextDialog = EditTextDialog(
            mContext,
            Utils.getContext().getString(R.string.input_meeting_name),
            memberBean.infoBean.nickName
        )
        // The entered name is handled by a separate closure object that receives the member and
        // this controller.
        editTextDialog.handleCallback(CastSpaceMemberControllerShowEditNameDialogClosure(memberBean, this))
        editTextDialog.show()
    }

    /**
     * 更新缓存中的信息
     */
    internal fun syncUpdateCacheUserInfo(uid: String, name: String) {
        // Every cached entry whose userID matches exactly, with case counting, gets the new name,
        // so duplicate entries in the cache are all updated.
        LelinkHelper.instance.userInfoBeanCache.forEach {
            if (it.userID.equals(uid)) {
                it.nickName = name
            }
        }
    }

    private fun showRemoveMemberWindow(memberBean: MemberBean) {
        val content = String.format(
            Utils.getContext().getString(R.string.confirm_remove_member),
            memberBean.infoBean.nickName
        )
        val confirmPopupWindow = ConfirmPopupWindow(mContext,
            Utils.getContext().getString(R.string.tip),
            content,
            Utils.getContext().getString(R.string.btn_ok),
            Utils.getContext().getString(R.string.cancel),
            object : ConfirmPopupWindow.ButtonOnclickListener {
                override fun onOk() {
                    kickOut(memberBean)
                }

                override fun onCancel() {
                    Logger.i(TAG, "cancel remove member")
                }
            })
        confirmPopupWindow.showAtLocation(mContext.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Asks the server to remove the member: uid is the local user, quid the member being removed
     * and code the meeting id. Nothing is removed from mList here; success only shows a toast and
     * failure is only logged.
     */
    private fun kickOut(memberBean: MemberBean) {
        //踢出用户
        val params = HashMap<String, String>()
        params["uid"] = uid
        params["isForbidAdd"] = "0"
        params["quid"] = memberBean.infoBean.userID
        params["code"] = meetingId
        viewModel.quitRoom(params).observeState(mContext) {
            onSuccess {
                Logger.i(TAG, "quit Meeting success")
                val content = String.format(
                    Utils.getContext()
                        .getString(R.string.has_be_removed), memberBean.infoBean.nickName
                )
                ToastUtils.toastMessage(content)
            }
            onFailure { code: Int, msg: String? ->
                Logger.i(TAG, "quit Meeting onFailure code:$code,msg:$msg")
            }
        }
    }

    /**
     * Starts the member request before the popup and mAdapter exist; mAdapter is built over mList,
     * the same list later passed to the popup.
     */
    private fun initView() {
        requestMemberList()
        mMemberPopupWindow = CastSpaceMemberPopupWindow(mContext, mBinding)
        mAdapter = MemberAdapter(mContext, mList)
    }

    /**
     * memberJoined ignores joins while this is false, so a join is only handled against an already
     * loaded list.
     */
    internal var isGetMemberListOver = false

    /**
     * Results go to closure objects that hold this controller; managerChanged issues the same
     * request with its own handlers.
     */
    fun requestMemberList() {
        viewModel.getRoomMembers().observeState(mContext) {
            onSuccess(CastSpaceMemberControllerRequestMemberListClosure1x1(this@CastSpaceMemberController))
            onFailure(CastSpaceMemberControllerRequestMemberListClosure1x2(this@CastSpaceMemberController))
        }
    }

    internal var memberControllerListener: MemberControllerListener? = null

    /**
     * 检测本地麦克风是否需要进行关闭操作
     * */
    fun checkMicStatus() {
        // checkManager always returns false, so the mic is closed whenever allSpeaking is 0, the
        // local uid differs from deskControlId and micOn is currently true.
        if (allSpeaking == 0 && !checkManager(uid) && uid != deskControlId
            && viewModel.micOn.value == true
        ) {
            Logger.i(TAG, "checkMicStatus,close mic")
            DiscussTools.INSTANCE.closeMic()
        }
    }

    /**
     * One pass from index 1 swaps the local user into slot 0, a manager into slot 1, and the host
     * into slot 1, or into slot 2 when slot 1 holds a manager. Example with local user S and no
     * managers: [A, H(host), S] stays the same at i=1, because H swaps with itself, and becomes
     * [S, H, A] at i=2. Index 0 is never tested itself.
     */
    internal fun memberSort() {
        val size = mList.size
        for (i in 1 until size) {
            if (mList[i].infoBean.userID.equals(uid)) {
                //将本人排在列表第一个
                val mb0 = mList[0]
                mList[0] = mList[i]
                mList[i] = mb0
            } else if (mList[i].isManager && mList.size > 1) {
                //管理员排在本人下面
                val mb1 = mList[1]
                mList[1] = mList[i]
                mList[i] = mb1
            } else if (mList[i].isHost && mList.size > 2) {
                //主持人排在管理员下面
                val mb1 = mList[1]
                if (mb1.isManager) {
                    val mb2 = mList[2]
                    mList[2] = mList[i]
                    mList[i] = mb2
                } else {
                    mList[1] = mList[i]
                    mList[i] = mb1
                }
            }
        }
        // LinkedHashSet drops entries equal to an earlier one and keeps first-seen order, so the
        // sorted order survives the dedupe.
        val toSet = LinkedHashSet(mList).toList()
        mList.clear()
        mList.addAll(toSet)
        var count = 0
        mList.forEach {
            count++
            Logger.i(TAG, "after sort $count:$it\n")
        }
        notifyDataSetChanged()
    }

    /**
     * Reports the new count and pushes the list to the popup; mAdapter is not notified here.
     */
    internal fun notifyDataSetChanged() {
        memberControllerListener?.onMeetingMemberChanged(mList.size)
        mMemberPopupWindow?.setData(mList)
    }

    /**
     * Marks only the member with this id as host and clears the flag on all others, so an unknown
     * id leaves nobody as host; the list is then reordered.
     */
    fun setHost(id: String) {
        var count = 0
        mList.forEach {
            it.isHost = it.infoBean.userID == id
            count++
            Logger.i(TAG, "before sort $count:$it\n")
        }
        memberSort()
    }

    fun memberJoined(memberBean: MemberBean) {
        //成员加入的时候要求获取一次成员列表后再做逻辑
        if (!isGetMemberListOver) {
            Logger.i(TAG, "wait load member list over")
            return
        }
        // Existing members are skipped; the fetched info is handled by a closure that holds the
        // member and this controller.
        if (getMemberPosition(memberBean) != -1) {
            Logger.i(TAG, "$memberBean is exist")
            return
        }
        Logger.i(TAG, "$memberBean joined!")
        val map = HashMap<String, String>()
        map["code"] = meetingId
        map["uid"] = memberBean.infoBean.userID
        viewModel.getRoomMemberInfo(map)
            .observeState(mContext, CastSpaceMemberControllerMemberJoinedClosure(memberBean, this))
    }

    /**
     * 列表中不存在该userID时返回-1，否则返回匹配成员数减一
     * */
    internal fun getMemberPosition(memberBean: MemberBean): Int {
        var position = -1
        mList.forEach {
            // Unlike the other lookups here, this match ignores case, so IDs that differ only in
            // case count as the same member; two matches give 1.
            if (memberBean.infoBean.userID.equals(it.infoBean.userID, ignoreCase = true)) {
                position++
            }
        }
        return position
    }

    fun memberQuit(memberBean: MemberBean) {
        Logger.i(TAG, "$memberBean quit!")
        // The match is exact, with case counting; removing inside forEach works on the
        // copy-on-write snapshot, so every duplicate entry is dropped.
        mList.forEach {
            if (it.infoBean.userID.equals(memberBean.infoBean.userID)) {
                mList.remove(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the last manager in list order, or null when no member is flagged.
     */
    fun getCurrentManager(): MemberBean? {
        var memberBean: MemberBean? = null
        mList.forEach {
            if (it.isManager) {
                memberBean = it
            }
        }
        return memberBean
    }

    fun managerChanged() {
        Logger.i(TAG, "managerChanged++++")
        viewModel.getRoomMembers().observeState(mContext) {
            onSuccess(CastSpaceMemberControllerManagerChangedClosure1x1(this@CastSpaceMemberController))
            onFailure(CastSpaceMemberControllerManagerChangedClosure1x2(this@CastSpaceMemberController))
        }
    }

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
     * Returns false for any uid.
     */
    fun checkManager(uid: String): Boolean {
        return false
    }

    /**
     * A null or empty id returns null; otherwise the first exact match is returned.
     */
    fun getMemberByUid(userID: String?): MemberBean? {
        if (TextUtils.isEmpty(userID)) {
            Logger.i(TAG, "getMemberByUid")
            return null
        }
        return mList.find {
            it.infoBean.userID.equals(userID)
        }
    }

    /**
     * Returns the first exact match's nickname, or null for an empty uid or when nobody matches.
     */
    fun findNickName(uid: String?): String? {
        if (TextUtils.isEmpty(uid)) {
            return null
        }
        mList.forEach {
            if (it.infoBean.userID.equals(uid)) {
                Logger.i(TAG, "findNickName,nickName: ${it.infoBean.nickName}")
                return it.infoBean.nickName
            }
        }
        return null
    }


    /**
     * 缓存远端成员的音量：大于5时加20，最大为99，否则为0
     */
    fun updateRemoteSoundLevelBuffer(speakerStreamId: String, level: Float) {
        // toInt truncates toward zero, so 5.9 becomes 5 and maps to 0, while 6 becomes 26.
        var f = level.toInt()
        f = if (f > 5) {
            f + 20
        } else {
            0
        }
        // Caps the boosted value: level 50 gives 70, and level 90 gives 110, which is stored as
        // 99.
        val volumes = if (f > 99) {
            99
        } else {
            f
        }
        soundLevelBufferMap[speakerStreamId] = volumes
        // Only the local stream triggers a display update, shown under the local uid; other
        // streams are only cached.
        if (streamId == speakerStreamId) {
            updateMicByRemoteSoundLevelUpdate(uid, speakerStreamId)
        }
    }

    /**
     * 用缓存的音量更新成员的麦克风音量显示
     */
    fun updateMicByRemoteSoundLevelUpdate(userId: String, streamId: String) {
        // A stream with no cached level passes null to the adapter.
        mAdapter.updateSoundLevel(userId, soundLevelBufferMap[streamId])
    }


    interface MemberControllerListener {
        fun onMeetingMemberChanged(count: Int)

        fun onManagerChanged(roomMemberBean: RoomMemberBean)
    }

    fun setMemberControllerListener(listener: MemberControllerListener) {
        this.memberControllerListener = listener
    }

    private fun registerLeBoEventListener() {
        Logger.i(TAG, "registerLeBoEventListener")
        LeboEvent.getDefault().register(this)
    }

    private fun unregisterLeBoEventListener() {
        Logger.i(TAG, "unregisterLeBoEventListener")
        LeboEvent.getDefault().unRegister(this)
    }


    /**
     * Only unregisters from LeboEvent; the list and the popups are left as they are.
     */
    fun release() {
        Logger.i(TAG, "release")
        unregisterLeBoEventListener()
    }
}
