/*
 * Shows the room menu popup for a cast-space meeting, with the room's name, number and manager, a
 * cast on/off toggle, share and copy actions, and a network status row. The init block inflates
 * the layout, points each action at its handler (most of which then dismiss the popup), and calls
 * updateView once. updateView reads the cast state from viewModel, the manager from
 * memberController and the newest ping result. A caller that wants live network updates calls
 * register(). Each PingResult event then reruns updateView on the main thread, and every dismissal
 * undims the window and unregisters. The context must be an Activity, and a FragmentActivity for
 * the cast action.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ShareUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.view.popupwindow.NetworkCheckPopWindow
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.control.CastSpaceMemberController
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getDeskControlId
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.getRoomName
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.MeetingShareUtil
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel

class CastSpaceRoomMenuPopupWindow(
    context: Context,
    private val viewModel: CreateDiscussViewModel?,
    var memberController: CastSpaceMemberController?
) : PopupWindow() {
    var TAG = "CastSpaceRoomMenuPopupWindow"
    private var mContext: Context
    private val mHandler: Handler
    private var mRoomInfoNameTv: TextView? = null
    private var mRoomInoNumberTv: TextView? = null
    private var mRoomInfoHostTv: TextView? = null
    private var mRoomInfoManagerTv: TextView? = null
    private var mMeetingMemberTv: TextView? = null
    private var mMeetingCastTv: TextView? = null
    private var mShareWxTv: TextView? = null
    private var mShareWxFriendTv: TextView? = null
    private var mShareQQTv: TextView? = null
    private var mShareCopyTv: TextView? = null
    private var mNetworkLayout: LinearLayout? = null
    private var mNetworkStatusIv: ImageView? = null
    private var mNetworkTv: TextView? = null


    init {
        mContext = context
        // The handler is bound to the main looper so that event callbacks, whatever thread they
        // arrive on, update views only on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        val view = LayoutInflater.from(context).inflate(R.layout.space_menu_pop_layout, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        contentView = view
        // The !! throws at construction if the inflated layout has no close_ib view.
        view.findViewById<ImageButton>(R.id.close_ib)!!
            .setOnClickListener { dismiss() }
        mRoomInfoNameTv = view.findViewById(R.id.room_info_name_tv)
        mRoomInoNumberTv = view.findViewById(R.id.room_info_num_tv)
        mRoomInfoManagerTv = view.findViewById(R.id.room_info_manager_tv)
        mMeetingCastTv = view.findViewById(R.id.meeting_meeting_cast_tv)
        mMeetingCastTv?.setOnClickListener {
            // The menu is dismissed before the cast toggle runs, and the cast toggle casts
            // mContext to FragmentActivity, so any other context type fails here with a
            // ClassCastException.
            dismiss()
            DiscussTools.INSTANCE.toggleCastScreen(mContext as FragmentActivity)
            DataReportHelper.meetingCastEvent()
        }
        mShareWxTv = view.findViewById(R.id.wechat_friend_tv)
        mShareWxTv?.setOnClickListener {
            // All three share actions pass the same four values: the room name, the share text,
            // the image URL and the H5 URL. Only the share target differs.
            ShareUtils.shareWx(
                getRoomName(), MeetingShareUtil.getContent(), MeetingShareUtil.getShareImageUrl(),
                MeetingShareUtil.getH5Url()
            )
            dismiss()
        }
        mShareWxFriendTv = view.findViewById(R.id.share_wx_friend_tv)
        mShareWxFriendTv?.setOnClickListener {
            ShareUtils.shareWechatMoments(
                getRoomName(), MeetingShareUtil.getContent(), MeetingShareUtil.getShareImageUrl(),
                MeetingShareUtil.getH5Url()
            )
            dismiss()
        }
        mShareQQTv = view.findViewById(R.id.qq_friend_tv)
        mShareQQTv?.setOnClickListener {
            ShareUtils.shareQQ(
                getRoomName(), MeetingShareUtil.getContent(), MeetingShareUtil.getShareImageUrl(),
                MeetingShareUtil.getH5Url()
            )
            dismiss()
        }
        mShareCopyTv = view.findViewById(R.id.share_copy_tv)
        mShareCopyTv?.setOnClickListener {
            // Copies the text that MeetingShareUtil builds from mContext, passing the success
            // string to Utils.copy.
            Utils.copy(MeetingShareUtil.getCopyContent(mContext), context.getString(R.string.copy_meeting_content_success))
            dismiss()
        }
        mNetworkLayout = view.findViewById(R.id.networkLayout)
        mNetworkLayout?.setOnClickListener {
            // Opens the network check popup centred on the Activity's decor view, then closes this
            // menu so that only one popup stays on screen.
            val toolTipsPopWindow = NetworkCheckPopWindow(context, getMeetingId(),1)
            toolTipsPopWindow.showAtLocation(
                (context as Activity).window.decorView,
                Gravity.CENTER,
                0,
                0
            )
            dismiss()
        }
        mNetworkStatusIv = view.findViewById(R.id.network_status_iv)
        mNetworkTv = view.findViewById(R.id.network_tv)
        // Fills the cast label, the manager name and the network row from the current state before
        // the popup is first shown.
        updateView()
        // Each dismissal comes through here, whether it is the close button, an action, an outside
        // touch or the back key. It resets the window alpha to fully opaque and unsubscribes from
        // events, so a later show needs another register() call.
        setOnDismissListener {
            backgroundAlpha(1f)
            unRegister()
        }
    }

    /**
     * 设置窗口背景透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // The attributes object is changed and then assigned back, because the assignment is what
        // makes the window apply the new alpha. This casts mContext to Activity.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    fun setName(name: String?) {
        mRoomInfoNameTv?.text = name
    }

    fun setNumber(number: String?) {
        mRoomInoNumberTv?.text = number
    }

    fun setHost(name: String) {
        mRoomInfoHostTv?.text = name
    }

    fun setManager(name: String?) {
        Logger.i(TAG, "setManager,name:$name")
        mRoomInfoManagerTv?.text = name
    }

    fun setMeetingMember(count: Int) {
        // Does nothing while the member view is null. Otherwise it fills the R.string.member
        // format with the count, so a count of 5 replaces the format's placeholder with 5.
        mMeetingMemberTv?.let {
            val memberFormat = mContext.getString(R.string.member)
            var memberContent = String.format(memberFormat, count)
            it.text = memberContent
        }
    }

    /**
     * Can be called repeatedly because it only overwrites texts, colours and visibility, but it
     * must run on the main thread because it touches views.
     */
    fun updateView() {
        Logger.i(TAG, "updateView")
        mRoomInfoManagerTv?.text = getManagerName()
        val castStatus = viewModel?.castStatus
        // If the view model is null or its cast status has no value, the popup is treated as not
        // casting, so it shows the start-cast text in black. Only true shows the exit text in red.
        if (castStatus?.value == true) {
            mMeetingCastTv?.text = mContext.getString(R.string.meeting_meeting_exit_tv)
            mMeetingCastTv?.setTextColor(mContext.resources.getColor(R.color.yellow_F44A45))
        } else {
            mMeetingCastTv?.text = mContext.getString(R.string.meeting_meeting_cast_tv)
            mMeetingCastTv?.setTextColor(mContext.resources.getColor(R.color.black))
        }
        if (memberController?.checkManager(getUid()) == true) {
            Logger.i(TAG, "updateView,manager")
        } else if (TextUtils.equals(getUid(), getDeskControlId())) {
            Logger.i(TAG, "updateView,host")
        } else {
            Logger.i(TAG, "updateView,member")
        }

        // Before any ping has finished, the network row is hidden entirely.
        val lastPingResult = NetDiagnosisManager.getInstance().getLastPingResult()
        if (lastPingResult != null) {
            mNetworkLayout?.setVisibility(View.VISIBLE)
            when (lastPingResult.getLevel()) {
                0 -> {
                    mNetworkStatusIv?.setImageResource(R.drawable.mobile_network_none)
                    mNetworkTv?.setText(R.string.meeting_network_status_error)
                }
                1 -> {
                    mNetworkStatusIv?.setImageResource(R.drawable.mobile_network_bad)
                    mNetworkTv?.setText(R.string.meeting_network_status_poor)
                }
                2 -> {
                    mNetworkStatusIv?.setImageResource(R.drawable.mobile_network_weak)
                    mNetworkTv?.setText(R.string.meeting_network_status_weak)
                }
                // Levels 3 and 4 share the normal icon and text. Any level outside 0 to 4 leaves
                // the row showing whatever an earlier call set.
                3, 4 -> {
                    mNetworkStatusIv?.setImageResource(R.drawable.mobile_network_normal)
                    mNetworkTv?.setText(R.string.meeting_network_status_normal)
                }
                else -> {}
            }
        } else {
            mNetworkLayout?.setVisibility(View.GONE)
        }
    }

    private fun getManagerName(): String? {
        // Both values are null when there is no current manager. If the manager's userID equals
        // the local uid, the localized R.string.wo text replaces the nickname. Otherwise the
        // nickname is returned as it is.
        var name = memberController?.currentManager?.infoBean?.nickName
        var uid = memberController?.currentManager?.infoBean?.userID
        name = if (uid.equals(getUid())) {
            Utils.getContext().getString(R.string.wo)
        } else {
            name
        }
        return name
    }

    @LeboSubscribe
    fun pingResultEvent(pingResult: PingResult) {
        LePlayLog.i(TAG, "pingResultEvent=$pingResult")
        mHandler.post { updateView() }
    }

    fun register() {
        Logger.i(TAG, "register")
        // Subscribes this popup so that pingResultEvent gets called. The matching unRegister runs
        // automatically on dismiss.
        LeboEvent.getDefault().register(this)
    }

    fun unRegister() {
        Logger.i(TAG, "unRegister")
        LeboEvent.getDefault().unRegister(this)
    }
}
