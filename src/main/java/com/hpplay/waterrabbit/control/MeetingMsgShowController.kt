/*
 * Shows join, leave, upload, mute and host events plus plain room notices in the desk fragment's
 * meetingMsgView, and hides or shows that view with full-screen state. Incoming MeetingMsgShowBean
 * events are filtered, turned into localized text on the UI thread and added as ChatMsgBean
 * entries. lastJoinUserId and lastExitUserId hold the latest join and leave, so a repeat of the
 * same kind for the same user is dropped until the other kind arrives.
 */
package com.hpplay.waterrabbit.control

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.MD5Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.ChatMsgBean
import com.hpplay.waterrabbit.bean.MeetingMsgShowBean
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import java.util.Locale

/**
 * 信息，通知显示控制器
 */
class MeetingMsgShowController(
    private val mContext: FragmentActivity,
    private val mBinding: FragmentDeskBinding,
    private val viewModel: CreateDiscussViewModel
) {

    private val TAG = "MeetingMsgShowController"

    // 最后进会的人
    private var lastJoinUserId: String? = null

    // 最后退会的人
    private var lastExitUserId: String? = null

    /**
     * 显示消息
     * @param bean
     */
    fun addMsg(bean: MeetingMsgShowBean) {
        showMsg(bean)
    }

    /**
     * 是否全屏，决定是否显示当前视图
     * @param isFullScreen
     */
    fun isFullScreen(isFullScreen: Boolean) {
        Logger.i(TAG, "isFullScreen:${isFullScreen}")
        if (isFullScreen) {
            hideMsg()
        } else {
            // Only an explicit false hides here; a null meeting state falls through to showing the
            // view.
            if (viewModel.getIsMeeting().value == false) {
                // 非会议，消息、通知全部隐藏
                LePlayLog.i(TAG, "isFullScreen,not meeting")
                hideMsg()
                return
            }
            showMsg()
        }
    }

    fun release() {
        Logger.i(TAG, "release")
    }

    /** Shows a room command ("变更管理员为：…") in the message list, as this user's notice. */
    fun showMeetingCommand(text: String) {
        addNotice(text)
    }

    /** Shows that the room was renamed to [name]. */
    fun showMemberUpdate(name: String) {
        addNotice(mContext.getString(R.string.meeting_msg_show_name_changed, name))
    }

    /**
     * Posts a type -1 entry with this user's uid as both uid and userId, no name or icon, and an
     * id hashed from uid, text and the current time, so equal text sent at different milliseconds
     * gets distinct ids.
     */
    private fun addNotice(text: String) {
        mContext.runOnUiThread {
            mBinding.meetingMsgView.addMsg(
                ChatMsgBean(
                    msgId = MD5Utils.MD5(uid + text + System.currentTimeMillis()),
                    type = -1,
                    msg = text,
                    uid = uid,
                    userId = uid,
                    userName = null,
                    userIconUrl = null,
                    timestamp = System.currentTimeMillis(),
                    isMyMessage = false
                )
            )
        }
    }

    private fun hideMsg() {
        // Any open edit dialog is dismissed along with hiding the list.
        mBinding.meetingMsgView.dismissEditDialog()
        mBinding.meetingMsgView.visibility = View.GONE
    }

    private fun showMsg() {
        mBinding.meetingMsgView.visibility = View.VISIBLE
    }

    private fun showMsg(bean: MeetingMsgShowBean) {
        // A null or empty name drops the event before it is even logged.
        if (TextUtils.isEmpty(bean.userName)) {
            Logger.w(TAG, "showMsg,ignore 2")
            return
        }
        Logger.i(TAG, "showMsg,${bean}")
        if (!TextUtils.isEmpty(bean.userId)) {
            // User ids containing cloud_ in any letter case, such as Cloud_12, are skipped as
            // cloud desks.
            if (bean.userId?.lowercase(Locale.getDefault())?.contains("cloud_") == true) {
                Logger.i(TAG, "showMsg,ignore 3  cloud desk ")
                return
            }
        }
        if (bean.type == 2) { // 上传文件
            // Compared ignoring case; a null userId never matches, so such uploads are still
            // shown.
            if (bean.userId?.equals(uid, ignoreCase = true) == true) {
                // 自己上传的，不显示
                return
            }
        }
        // The duplicate-tracking fields are read and written only inside this UI-thread block.
        mContext.runOnUiThread {
            val text = when (bean.type) {
                0 -> { // 进会
                    // Example: join A then join A again shows one line; join A, leave A, join A
                    // shows three, since each kind clears the other's last id.
                    if (lastJoinUserId == bean.userId) {
                        return@runOnUiThread
                    }
                    lastJoinUserId = bean.userId
                    lastExitUserId = null
                    mContext.getString(R.string.meeting_msg_show_join)
                }

                1 -> { // 退会
                    if (lastExitUserId == bean.userId) {
                        return@runOnUiThread
                    }
                    lastExitUserId = bean.userId
                    lastJoinUserId = null
                    mContext.getString(R.string.meeting_msg_show_logout)
                }

                2 -> { // 上传文件
                    mContext.getString(R.string.meeting_msg_show_upload_file)
                }

                3 -> { //全体静音
                    mContext.getString(R.string.meeting_msg_show_all_mute)
                }

                4 -> { // 解除全员静音
                    mContext.getString(R.string.meeting_msg_show_all_cancel_mute)
                }

                6 -> { // 自己被成为主持人
                    mContext.getString(R.string.meeting_msg_show_become_host)
                }

                else -> ""
            }
            if (text?.isNotEmpty() == true) {
                mBinding.meetingMsgView.addMsg(
                    ChatMsgBean(
                        msgId = MD5Utils.MD5(
                            bean.userId.toString() + System.currentTimeMillis()
                        ),
                        type = bean.type,
                        msg = text,
                        uid = null,
                        userId = bean.userId,
                        userName = bean.userName,
                        userIconUrl = bean.userIconUrl,
                        timestamp = System.currentTimeMillis(),
                        isMyMessage = false
                    )
                )
            }
        }

    }
}
