/*
 * Shows a small overlay of recent chat messages from other participants and keeps a full chat
 * history for the input dialog. Incoming meeting messages reach meetingCallback once the view is
 * attached, and outgoing text typed in the dialog goes through a network check and a text-censor
 * request before sendCheckedChatMsg adds it locally and sends it through LelinkHelper. Both
 * directions end in addMsg, which feeds two lists. mAllMsgData holds timed overlay entries and
 * mChatMsgData holds the dialog history. Detaching unregisters the callback, empties both lists,
 * cancels pending removals and closes the dialog.
 */
package com.hpplay.waterrabbit.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.MD5Utils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.MeetingMsgAdapter
import com.hpplay.waterrabbit.bean.ChatMsgBean
import com.hpplay.waterrabbit.bean.TextCensorResult
import com.hpplay.waterrabbit.callback.MeetingEventCallback
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.message_quantity
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.userAvatar
import com.hpplay.waterrabbit.helper.userId
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.view.dialog.InputEditDialog

import java.util.LinkedList

class ChatMsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "ChatMsgView"
    /**
     * Holds only messages where isMyMessage is false. Each one is removed 5 seconds after it is
     * added, and the overlay shows at most the last three.
     */
    private val mAllMsgData: MutableList<ChatMsgBean> = LinkedList()
    /**
     * Holds every type-8 message, both own and remote, until the view is detached. The dialog
     * renders this list as its history.
     */
    private val mChatMsgData: MutableList<ChatMsgBean> = LinkedList()
    /**
     * Bound to the main looper so the delayed removals in addMsg run on the UI thread.
     * onDetachedFromWindow cancels all of them at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val meetingCallback: MeetingEventCallback = object : MeetingEventCallback() {
        override fun onRemoteSoundLevelUpdate(map: HashMap<String, Float>?) {}
        // Only entries with msgType 1 are used. optString returns an empty string for a missing
        // key, so a message without "content" is logged and skipped. The id is the MD5 of sender
        // uid plus the current time, and isMyMessage is false, so each message also enters the
        // timed overlay.
        override fun receiveMeetingMsg(list: ArrayList<ReceiveMeetingMsgBean>?) {
            list?.forEach { msg ->
                LePlayLog.i(
                    TAG,
                    "receiveMeetingMsg:type:" + msg.msgType + " msg:" + msg.meetingMsgBean.msg + " timeStamp:" + msg.sendTime
                )
                if (msg.msgType == 1) {
                    val msgContent = msg.meetingMsgBean.msg.optString("content")
                    val msgUid = msg.meetingMsgBean.msg.optString("uid")
                    if (TextUtils.isEmpty(msgContent)) {
                        LePlayLog.i(TAG, "msgContent is empty")
                    } else {
                        msg.userInfoBean.apply {
                            addMsg(
                                ChatMsgBean(
                                    MD5Utils.MD5(msgUid + System.currentTimeMillis()),
                                    8,
                                    msgContent,
                                    msgUid,
                                    userID,
                                    nickName,
                                    iconUrl,
                                    msg.sendTime,
                                    false
                                )
                            )
                        }
                    }
                }
            }
        }

    }
    /**
     * Set while a censor request is in flight so a second send is refused. Both the success and
     * failure callbacks reset it before doing anything else.
     */
    private var censoring = false
    private fun clearAllMsgData() {
        mAllMsgData.clear()
        mChatMsgData.clear()
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: MeetingMsgAdapter? = null
    private var ivChatEx: ImageView? = null
    private var userName: String? = null

    init {
        val view = View.inflate(context, R.layout.view_chat_msg, this)
        recyclerView = view.findViewById(R.id.recycler_view)
        val linearLayoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = MeetingMsgAdapter()
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = linearLayoutManager

        ivChatEx = view.findViewById(R.id.ivChatEx)
        ivChatEx?.setOnClickListener {
            showInputDialog()
        }
        // The constructor requires an Activity context. Any other Context fails this cast.
        intInPutEditText(context as Activity)
    }

    private var mInputEditDialog: InputEditDialog? = null
    private var softKeyBoardListener: SoftKeyBoardListener? = null

    /**
     * The keyboard listener is created before the dialog. Its callbacks use safe calls on
     * mInputEditDialog, so an early keyboard event does nothing.
     */
    private fun intInPutEditText(activity: Activity) {
        setEditText(activity)
        mInputEditDialog = InputEditDialog(activity, R.style.Dialog_Common, "请输入消息...").apply {
            // Without a network the message is dropped after a toast and never reaches the censor
            // step.
            setmOnTextSendListener { msg ->
                if (!Utils.isNetworkAvailable(this@ChatMsgView.context)) {
                    ToastUtils.toastMessage(this@ChatMsgView.context.getString(R.string.net_work_is_unvailable))
                    return@setmOnTextSendListener
                }
                sendChatMsg(msg)
            }
        }
        mInputEditDialog?.setCancelable(true)
    }

    /**
     * Only one message can be checked at a time. A send attempted during a pending check is
     * rejected with a toast, not queued.
     */
    private fun sendChatMsg(msg: String) {
        if (censoring) {
            ToastUtils.toastMessage("消息正在审核，请稍候")
            return
        }
        censoring = true
        val checkMap = mutableMapOf<String, Any>(
            "content" to msg,
            "bizType" to "MEETING_CHAT",
            "uuid" to userId
        )
        HttpTool.httpGet(context, AppUrl.CHECK_TEXT_CONTENT, checkMap, this,
            object : HttpCallBack<TextCensorResult>() {
                // A failed censor call does not block the chat. The original unfiltered text is
                // sent.
                override fun onFailure(code: Int, errorMsg: String?) {
                    censoring = false
                    LePlayLog.w(
                        TAG,
                        "text censor failed, send original message: code=" + code + " msg=" + errorMsg
                    )
                    sendCheckedChatMsg(msg)
                }

                // If valid is false, the text is handed back to the dialog and the filter text, or
                // a default message, is shown. This is skipped when the view is already detached.
                // Otherwise non-blank filtered text replaces the original. For example, a valid
                // result with afterFilteringText "hi **" sends "hi **", while a null result sends
                // msg unchanged and logs a warning.
                override fun onSuccess(result: TextCensorResult?) {
                    censoring = false
                    val filterReason = result?.afterFilteringText ?: ""
                    if (result?.valid == false) {
                        if (!isAttachedToWindow) return
                        mInputEditDialog?.restoreInputText(msg)
                        ToastUtils.toastMessage(if (filterReason.isBlank()) "发送内容包含违规信息，请修改后重新提交" else filterReason)
                        return
                    }
                    if (result == null || filterReason.isBlank()) {
                        LePlayLog.w(TAG, "text censor returned invalid data, send original message")
                    }
                    sendCheckedChatMsg(if (filterReason.isBlank()) msg else filterReason)
                }
            })
    }

    /**
     * The bean is added locally before the network send, so it appears whatever the result code
     * is. message_quantity counts only sends that return code 0. The name falls back to useName
     * until updateUserInfo sets userName for this uid.
     */
    private fun sendCheckedChatMsg(msg: String) {
        val chatMsgBean = ChatMsgBean(
            MD5Utils.MD5(uid + System.currentTimeMillis()),
            8,
            msg,
            uid,
            userId,
            userName ?: useName,
            userAvatar,
            System.currentTimeMillis(),
            true
        )
        addMsg(chatMsgBean)
        LelinkHelper.getInstance().sendChatMsg(chatMsgBean) { code ->
            LePlayLog.i(TAG, "sendChatMsg $msg result:$code")
            if (code == 0) {
                message_quantity++
            }
        }
    }

    /**
     * Forwards the keyboard height and its show and hide events so the dialog can position itself
     * above the keyboard.
     */
    private fun setEditText(activity: Activity) {
        softKeyBoardListener = SoftKeyBoardListener(activity)
        softKeyBoardListener?.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            @SuppressLint("SetTextI18n")
            override fun keyBoardShow(height: Int) {
                LePlayLog.i(TAG, "keyBoardShow height:$height")
                mInputEditDialog?.setKeyBoardHeight(height) // 弹出软键盘时的高度
                mInputEditDialog?.onKeyBoardShow()
            }

            override fun keyBoardHide(height: Int) {
                LePlayLog.i(TAG, "keyBoardHide height:$height")
                mInputEditDialog?.onKeyBoardHidden()
            }
        })
    }

    private fun showInputDialog() {
        // The isShowing check keeps a repeated tap from calling show on an open dialog.
        if (mInputEditDialog != null && !mInputEditDialog!!.isShowing) {
            mInputEditDialog!!.show()
        }
    }

    private fun updateAllMsgData() {
        // takeLast returns a new list on each call, so the adapter always receives a fresh
        // snapshot. With five entries, the third through fifth are shown.
        val takeLast = mAllMsgData.takeLast(3)
        adapter?.submitList(takeLast)
    }

    private fun updateChatMsgData() {
        mInputEditDialog?.updateChatData(mChatMsgData)
    }

    /**
     * Public entry point for both directions. Own messages skip the overlay and its 5-second
     * removal but still join the history when type is 8. The overlay is refreshed on every call,
     * even when only the history changed.
     */
    fun addMsg(bean: ChatMsgBean) {
        LePlayLog.i(TAG, "addMsg:" + bean.userName + " " + bean.msg)
        if (!bean.isMyMessage) {
            mAllMsgData.add(bean)
            mHandler.postDelayed({
                LePlayLog.i(TAG, "removeMsg:" + bean.msg)
                mAllMsgData.remove(bean)
                updateAllMsgData()
            }, 5000)
        }

        if (bean.type == 8) {
            mChatMsgData.add(bean)
            updateChatMsgData()
        }
        updateAllMsgData()
    }

    fun dismissEditDialog() {
        if (mInputEditDialog?.isShowing == true) {
            mInputEditDialog?.dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and removing in onDetachedFromWindow keeps the callback list from
        // holding detached views.
        LelinkHelper.getInstance().meetingEventCallback.list.add(meetingCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LelinkHelper.getInstance().meetingEventCallback.list.remove(meetingCallback)
        clearAllMsgData()
        mHandler.removeCallbacksAndMessages(null)
        mInputEditDialog?.dismiss()
    }

    /**
     * Rewrites name and icon on every message from userID in both lists. The same bean can sit in
     * both lists, so it may be assigned twice with the same values. The adapter is then told that
     * all rows up to mAllMsgData.size changed.
     */
    fun updateUserInfo(userID: String?, nickName: String?, iconUrl: String?) {
        if (uid == userID) {
            userName = nickName
        }
        mChatMsgData.forEach {
            if (it.uid == userID) {
                it.userName = nickName
                it.userIconUrl = iconUrl
            }
        }
        mInputEditDialog?.notifyItemChanged()
        mAllMsgData.forEach {
            if (it.uid == userID) {
                it.userName = nickName
                it.userIconUrl = iconUrl
            }
        }
        adapter?.notifyItemRangeChanged(0, mAllMsgData.size)
    }
}
