/*
 * Keeps the member avatars of a screen-share room in step with RTC room events, and drives the
 * member-related UI. Construction registers the instance with RtcEventManager as both listener and
 * callback, and release() removes it. The host screen calls setUpShareBinding, and then
 * updateRoomMembers stores the room code and fetches members. The fetched list feeds the chat
 * store, the mirroring highlight, volume ducking, the overseas check, up to four avatars, the
 * expand popup and the title. Join, leave and update events for the stored room trigger a new
 * fetch, and speaking events move the selected highlight.
 */
package com.hpplay.happycast.share

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.ScreenShareUtil
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.activitys.WaitShareScreenActivity
import com.hpplay.happycast.databinding.ActivityScreenShareViewerBinding
import com.hpplay.happycast.databinding.LayoutWaitShareScreenBinding
import com.hpplay.happycast.share.dialog.ShareMemberPopupWindow
import com.hpplay.happycast.share.model.RoomInfo
import com.hpplay.waterrabbit.helper.uid

/**
 * 成员管理逻辑
 */
class MemberController(private val context: Context) : RtcEventManager.OnRtcEventListener, RtcEventManager.OnRtcCallback {

    private val TAG = "MemberController"
    private val rtcRoomRepository = RtcRoomRepository(context)
    private val avatarAdapter = AvatarAdapter()

    /**
     * Room whose events are handled. It is set by updateRoomMembers and cleared by a successful
     * leaveRoom or by release; removeMember and leaveRoom return early while it is null.
     */
    private var currentRoomCode: String? = null

    private var binding: LayoutWaitShareScreenBinding? = null
    private var viewerBinding: ActivityScreenShareViewerBinding? = null
    /**
     * Only setUpShareBinding sets this, and adjustAudioVolume changes volume only when it is true.
     */
    private var isCreator = false

    private var memberPopupWindow: ShareMemberPopupWindow? = null

    /**
     * Host-side setup. initRecyclerView dereferences binding with !!, so the binding must be
     * assigned first, as done here.
     */
    fun setUpShareBinding(binding: LayoutWaitShareScreenBinding) {
        this.isCreator = true
        this.binding = binding
        initRecyclerView()
    }

    fun setUpViewerBinding(binding: ActivityScreenShareViewerBinding) {
        this.viewerBinding = binding
        initRecyclerViewForViewer()
    }

    /**
     * Events arrive from construction onward, even before any binding is set; later UI writes use
     * null-safe binding access for that reason.
     */
    init {
        // 注册 Rtc 事件监听
        RtcEventManager.getInstance().addListener(this)
        RtcEventManager.getInstance().addCallback(this)
    }

    private fun initRecyclerView() {

        binding!!.rvAvatars.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // 设置添加按钮点击事件
            avatarAdapter.setOnAddClickListener {
                currentRoomCode?.let {
                    showShare(it, false)
                }
                ShareScreenDataReport.buttonClickEvent(111)
            }
            avatarAdapter.setOnRemoveMemberListener {
                removeMember(it)
                ShareScreenDataReport.buttonClickEvent(118)
            }
            adapter = avatarAdapter
        }

        // The popup is only built on the host path, so on the viewer path every memberPopupWindow
        // call is a no-op.
        memberPopupWindow = ShareMemberPopupWindow(context)

    }

    private fun initRecyclerViewForViewer() {
    }

    private fun removeMember(member: RoomMember) {
        val currentRoomCode = currentRoomCode ?: return
        // The result is checked twice; a Kotlin Result is either success or failure, so exactly
        // one toast shows. The member list is not refetched here.
        rtcRoomRepository.kickMember(currentRoomCode, member.uid) { result ->
            if (result.isSuccess){
                ToastUtils.toastMessage("已成功移除用户${member.username}")
            }
            if (result.exceptionOrNull() != null){
                ToastUtils.toastMessage("移除失败，请检查网络后重试")
            }
        }
    }

    /**
     * True when the adapter's displayMembers is non-empty; updateRoomMembers feeds the adapter at
     * most four members.
     */
    fun checkHasMember() : Boolean{
        return avatarAdapter.displayMembers.size > 0
    }

    fun showShare(roomCode: String, isNoMember: Boolean) {
        ScreenShareUtil.showShareDialog(context, roomCode, RoomStateManager.getInstance().currentRoomName, isNoMember)
    }

    private fun showAndHiddenExpanded(members : List<RoomMember>){
        // The label shows only above four members: with 5 members it is VISIBLE, with 4 it is
        // GONE. The popup receives the full list while the inline row gets only the first four.
        binding?.tvExpanded?.visibility = if (members.size > 4) View.VISIBLE else View.GONE
        binding?.tvExpanded?.setOnClickListener {
            showMember()
        }
        // Listeners are reassigned on every refresh, so the popup always uses the current
        // removeMember.
        memberPopupWindow?.mAdapter?.setOnRemoveMemberListener {
            removeMember(it)
            ShareScreenDataReport.buttonClickEvent(118)
        }

        memberPopupWindow?.setData(members)
    }

    private fun showMember(){
        memberPopupWindow?.backgroundAlpha(0.4f)
        // Casting context to Activity throws if this controller was built with a non-Activity
        // context.
        memberPopupWindow?.showAtLocation(
            (context as Activity).window.decorView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
    }

    fun leaveRoom() {
        LePlayLog.i(TAG, "leaveRoom:$currentRoomCode")
        val currentRoomCode = currentRoomCode ?: return
        rtcRoomRepository.leaveRoom(currentRoomCode) { result ->
            if (result.isSuccess) {
                // The code is cleared only on success, so a failed leave can be retried with the
                // same room.
                this.currentRoomCode = null
                ToastUtils.toastMessage("退出房间成功")
            }
            result.exceptionOrNull()?.let {
                ToastUtils.toastMessage("退出房间失败：${it.message}")
            }
        }
    }

    fun updateRoomMembers(roomCode: String) {
        // The code is stored before the fetch returns, so member events for this room are accepted
        // from now on.
        currentRoomCode = roomCode
        rtcRoomRepository.getRoomMembers(roomCode) { result ->
            if (result.isSuccess) {
                val members = result.getOrThrow()
                //兼容聊天的好友麦云赋值
                FriendCastStore.updateMembers(members)
                //当前正在镜像的成员
                setMirroringMember(members)
                //调整音量
                adjustAudioVolume(members)
                //检测境外
                checkForeignMembers(members)
                //取前4个
                val displayMembers = members.take(4)
                //给页面赋值看列表id
                avatarAdapter.submitList(displayMembers)

                showAndHiddenExpanded(members)

                //更新标题显示
                updateShareTitle()
            }
            result.exceptionOrNull()?.let {
                LePlayLog.w(TAG, "获取成员列表失败：${it.message}")
            }
        }
    }

    private fun setSelectedMember(uid: String) {
        avatarAdapter.setSelectedMember(uid)
    }

    private fun setMirroringMember(members: List<RoomMember>) {
        // The first member with ismain == 1 is highlighted; a null uid clears the mirroring
        // highlight.
        val mirroringMember: RoomMember? = members.find { it.ismain == 1 }
        val mirroringUid = mirroringMember?.uid
        setMirroringMember(mirroringUid)
    }

    private fun setMirroringMember(uid: String?) {
        avatarAdapter.setMirroringMember(uid)
    }

    private fun adjustAudioVolume(members: List<RoomMember>) {
        // Only the creator ducks: volume becomes 0.3 if any member has isMic == 1, and is restored
        // to 1.0 otherwise.
        if (isCreator) {
            val selectedMember: RoomMember? = members.find { it.isMic == 1 }
            if (selectedMember != null && selectedMember.isMic == 1) {
                // 调低音量
                ScreenShareManager.getInstance().adjustAudioVolume(0.3f)
            } else {
                // 恢复正常音量
                ScreenShareManager.getInstance().adjustAudioVolume(1.0f)
            }
        }
    }

    private fun checkForeignMembers(members: List<RoomMember>) {
        val foreignMembers = members.filter { it.areaNotChina }
        if (foreignMembers.isNotEmpty()) {
            LePlayLog.i(TAG, "检测到境外成员: ${foreignMembers.map { "${it.username},${it.ipInfo.nation}" }}")
            // The safe cast means the overseas status appears only when hosted in
            // WaitShareScreenActivity; other hosts only log.
            val waitShareScreenActivity: WaitShareScreenActivity? =
                context as? WaitShareScreenActivity
            waitShareScreenActivity?.showOverseasStatus()
        }
    }

    private fun updateShareTitle() {
        val isMirroring = RoomStateManager.getInstance().isMirroring
        if (isMirroring)
            // With mirroring on and 3 displayed members this reads "...正在观看你共享的屏幕(3)", and with 0
            // the count is dropped. The number is the adapter's displayMembers size, not the full
            // member count.
            binding?.tvShareTitle?.text = if (getDisplayMemberNumber() == 0) "以下好友正在观看你共享的屏幕" else "以下好友正在观看你共享的屏幕(${getDisplayMemberNumber()})"
        else
            binding?.tvShareTitle?.text = if (getDisplayMemberNumber() == 0) "以下好友可以观看你共享的屏幕" else "以下好友可以观看你共享的屏幕(${getDisplayMemberNumber()})"
    }

    fun getDisplayMemberNumber(): Int {
        return avatarAdapter.displayMembers.size
    }

    override fun onGetFreeTime(roomCode: String) {

    }

    override fun onTasteTimeOver(roomCode: String) {

    }

    override fun onRemoteVideoReceiveBitrate(bitrate: Int) {
        super.onRemoteVideoReceiveBitrate(bitrate)
    }

    override fun onRemoteVideoSizeChanged(with: Int, height: Int) {

    }

    // ========== OnRtcEventListener ==========
    override fun onRoomUpdate(roomCode: String, roomInfo: RoomInfo) {
    }

    override fun onRoomEnd(roomCode: String, reason: Int) {
        // Only the avatars are cleared; currentRoomCode is kept, so later events for that code
        // still trigger fetches.
        if (roomCode == currentRoomCode) {
            avatarAdapter.submitList(emptyList())
        }
    }

    override fun onMemberUpdate(roomCode: String, member: RoomMember?) {
        if (roomCode == currentRoomCode) {
            // The whole list is fetched again rather than patched, so the member argument is
            // unused.
            updateRoomMembers(roomCode)
        }
    }

    override fun onMemberJoin(roomCode: String, member: RoomMember) {
        LePlayLog.i(TAG, "onMemberJoin: $roomCode" + " uid: "+ member.uid + ","+ uid)
        if (roomCode == currentRoomCode) {
            updateRoomMembers(roomCode)
            (context as Activity).runOnUiThread {
                if (uid != member.uid) {
                    ToastUtils.toastMessage(member.username + "已加入")
                }
            }
        }
    }

    override fun onMemberLeave(roomCode: String, member: RoomMember) {
        if (roomCode == currentRoomCode) {
            updateRoomMembers(roomCode)
        }
    }

    override fun onMemberKick(roomCode: String, member: RoomMember) {
        LePlayLog.i(TAG, "onMemberKick: $roomCode" + " uid: "+ member.uid + ","+ uid)
        // This only logs; no list refresh or UI change happens on a kick.
        if (member.uid == uid) {
            // 自己被踢
            LePlayLog.i(TAG, "你被踢出房间")
        }
    }

    override fun onRightsChanged(roomCode: String) {
    }

    override fun onJoinChannel(result: Int, elapsed: Long) {
    }

    override fun onDisconnect(reason: Int) {
    }

    override fun onUserSpeaking(uid: String) {
        setSelectedMember(uid)
    }

    override fun onUserSpeakingEnd(uid: String) {
        // An empty uid clears the speaking highlight.
        setSelectedMember("")
    }

    override fun onNetworkQuality(uid: String, quality: Int) {

    }

    override fun onUserSubStreamVideoStart(uid: String) {

    }

    override fun onUserSubStreamVideoStop(uid: String) {

    }



    // ========== 清理 ==========
    fun release() {
        // Must be called when the owner goes away; otherwise RtcEventManager keeps delivering
        // events to this instance.
        RtcEventManager.getInstance().removeListener(this)
        RtcEventManager.getInstance().removeCallback(this)
        currentRoomCode = null
    }
}
