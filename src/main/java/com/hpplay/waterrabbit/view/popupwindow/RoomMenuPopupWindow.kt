/*
 * Builds the meeting-room menu popup: room name and manager, a cast toggle, an all-mute toggle,
 * share targets, and a network-quality row. The init block inflates the layout and wires the click
 * handlers. Most handlers close the popup and then act: rename through a dialog, a mute change
 * through viewModel.updateRoomInfo, a cast toggle, a share, or opening the network check popup.
 * updateView rebuilds the state-dependent parts from the view model, the member controller and
 * NetDiagnosisManager. It runs once at construction and again on every PingResult event, but
 * events arrive only between register() and dismissal, which unregisters and resets the window
 * alpha to 1.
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
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MemberController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getDeskControlId
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.helper.getRoomName
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.utils.MeetingShareUtil
import com.hpplay.waterrabbit.utils.ToastUtil
import com.hpplay.waterrabbit.view.dialog.EditTextDialog
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState

/**
 * The context is cast to FragmentActivity in init, to Activity for window access, and to
 * CreateDiscussActivity when observing requests, so it must satisfy all three. A null viewModel
 * skips every room update and leaves the cast and mute state at its defaults.
 */
class RoomMenuPopupWindow(
    context: Context,
    internal val viewModel: CreateDiscussViewModel?,
    memberController: MemberController?
) : PopupWindow() {
    var TAG = "RoomMenuPopupWindow"
    private var mContext: Context = context
    /**
     * pingResultEvent posts through this main-looper handler so that updateView touches views on
     * the UI thread, whatever thread delivers the event.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Set from the constructor argument in init; getManagerName and updateView read the manager
     * from it, and both tolerate null.
     */
    private var mMemberController: MemberController? = null

    private var mRoomInfoNameTv: TextView? = null
    private var mRoomInfoManagerTv: TextView? = null
    private var mRoomInoNumberTv: TextView? = null
    private var mRoomInfoHostTv: TextView? = null
    private var mMeetingMemberTv: TextView? = null
    private var mMeetingCastTv: TextView? = null

    private var mShareWxTv: TextView? = null
    private var mShareWxFriendTv: TextView? = null
    private var mShareQQTv: TextView? = null
    private var mShareCopyTv: TextView? = null

    private var mNetworkLayout: LinearLayout? = null
    private var mNetworkStatusIv: ImageView? = null
    private var mNetworkTv: TextView? = null
    private var mMeetingAllMuteTv: TextView?=null


    init {
        val menuView = LayoutInflater.from(context)
            .inflate(R.layout.meeting_menu_pop_layout, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        contentView = menuView
        mMemberController = memberController
        // The !! throws if the inflated layout has no close_ib view.
        val closeIb = menuView.findViewById<ImageButton>(R.id.close_ib)!!
        closeIb.setOnClickListener {
            dismiss()
        }

        mRoomInfoNameTv = menuView.findViewById(R.id.room_info_name_tv)
        // showEditName runs before dismiss and reads the label's current text to prefill the
        // dialog; the dialog is separate from this popup and stays open after it closes.
        mRoomInfoNameTv?.setOnClickListener {
            showEditName()
            dismiss()
        }

        mMeetingAllMuteTv = menuView.findViewById(R.id.meeting_all_mute_tv)
        mMeetingAllMuteTv?.setOnClickListener {
            dismiss()
            setAllMute()
        }
        // The observer follows the activity's lifecycle, not the popup's. A true value shows the
        // resume-mute label, and false shows the mute label.
        viewModel?.isAllMute?.observe(context as FragmentActivity){
            if (it){
                mMeetingAllMuteTv?.text = context.getString(R.string.meeting_all_resume_mute)
            }else{
                mMeetingAllMuteTv?.text = context.getString(R.string.meeting_all_mute)
            }
        }

        mRoomInoNumberTv = menuView.findViewById(R.id.room_info_num_tv)
        mRoomInfoManagerTv = menuView.findViewById(R.id.room_info_manager_tv)
        mMeetingCastTv = menuView.findViewById(R.id.meeting_meeting_cast_tv)
        // This only toggles casting. The label flips on the next updateView, which reads
        // castStatus.
        mMeetingCastTv?.setOnClickListener {
            dismiss()
            DiscussTools.INSTANCE.toggleCastScreen(mContext as FragmentActivity)
            DataReportHelper.meetingCastEvent()

            DataReportHelper.castButtonClickEvent(
                "cast_page",
                15
            )
        }

        // The WeChat, Moments and QQ shares all send the room name, share content, image URL and
        // H5 URL, then report option ids 52, 53 and 54 in that order; copying reports 55.
        mShareWxTv = menuView.findViewById(R.id.wechat_friend_tv)
        mShareWxTv?.setOnClickListener {
            ShareUtils.shareWx(
                getRoomName(),
                MeetingShareUtil.getContent(),
                MeetingShareUtil.getShareImageUrl(),
                MeetingShareUtil.getH5Url()
            )
            dismiss()
            shareDataReport(52)
        }
        mShareWxFriendTv = menuView.findViewById(R.id.share_wx_friend_tv)
        mShareWxFriendTv?.setOnClickListener {
            ShareUtils.shareWechatMoments(
                getRoomName(),
                MeetingShareUtil.getContent(),
                MeetingShareUtil.getShareImageUrl(),
                MeetingShareUtil.getH5Url()
            )
            dismiss()
            shareDataReport(53)
        }
        mShareQQTv = menuView.findViewById(R.id.qq_friend_tv)
        mShareQQTv?.setOnClickListener {
            ShareUtils.shareQQ(
                getRoomName(),
                MeetingShareUtil.getContent(),
                MeetingShareUtil.getShareImageUrl(),
                MeetingShareUtil.getH5Url()
            )
            dismiss()
            shareDataReport(54)
        }

        mShareCopyTv = menuView.findViewById(R.id.share_copy_tv)
        mShareCopyTv?.setOnClickListener {
            Utils.copy(
                MeetingShareUtil.getCopyContent(mContext),
                context.getString(R.string.copy_meeting_content_success)
            )
            dismiss()
            shareDataReport(55)
        }

        // The network check popup is centred on the host activity's decor view and opened before
        // this menu dismisses.
        mNetworkLayout = menuView.findViewById(R.id.networkLayout)
        mNetworkLayout?.setOnClickListener {
            val dialog =
                NetworkCheckPopWindow(context, getMeetingId(), 0)
            dialog.showAtLocation(
                (context as Activity).window.decorView,
                Gravity.CENTER,
                0,
                0
            )
            dismiss()
        }
        mNetworkStatusIv = menuView.findViewById(R.id.network_status_iv)
        mNetworkTv = menuView.findViewById(R.id.network_tv)
        updateView()
        // Dismissal restores full window opacity and unregisters from the event bus, so register()
        // has to be called again each time the popup is shown.
        this.setOnDismissListener {
            backgroundAlpha(1f)
            unRegister()
        }
    }

    /**
     * Returns the current manager's nickname, or the localized "wo" string when the manager's
     * userID matches the local uid. It returns null when there is no controller or manager.
     */
    private fun getManagerName(): String? {
        var managerName = mMemberController?.currentManager?.infoBean?.nickName
        val managerId = mMemberController?.currentManager?.infoBean?.userID
        if (managerId == getUid()) {
            managerName = Utils.getContext().getString(R.string.wo)
        }
        return managerName
    }

    /**
     * The mute flag is read once, before the request. A true value sends muteStatus 0 and reports
     * 35. False or null sends muteStatus 1 and reports 34. For example, with isAllMute null the
     * map is code, muteStatus=1, uid; the click reports option 34 and a success shows the
     * mute-success toast.
     */
    private fun setAllMute() {
        Logger.i(TAG, "setAllMute")
        val map = hashMapOf<String, Any>()
        map["code"] = getMeetingId()
        val isAllMute = viewModel?.isAllMute?.value
        Logger.i(TAG, "setAllMute,isAllMute:$isAllMute")
        if (isAllMute == true) {
            //全体禁麦，这次是解除
            map["muteStatus"] = 0
            DataReportHelper.castButtonClickEvent("cast_page",
                35,
                DiscussTools.INSTANCE.castPageType)

        } else {
            //全体禁麦，这次是禁麦
            map["muteStatus"] = 1
            DataReportHelper.castButtonClickEvent("cast_page",
                34,
                DiscussTools.INSTANCE.castPageType)

        }
        map["uid"] = getUid()
        // When viewModel is null, no request is sent and no toast appears. The success toast
        // branches on the captured flag, so it matches what was requested even if the LiveData has
        // changed since.
        viewModel?.updateRoomInfo(map)?.observeState(mContext as CreateDiscussActivity) {
            onSuccess {
                Logger.i(TAG, "setAllMute,onSuccess:")
                if (isAllMute == true) {
                    //全体解除禁麦
                    ToastUtil.showToast(Utils.getContext().getString(R.string.meeting_all_resume_mute_success))
                } else {
                    //全体禁麦
                    ToastUtil.showToast(Utils.getContext().getString(R.string.meeting_all_mute_success))
                }
            }
            onFailure {
                Logger.i(TAG, "setAllMute,onFailure:")
            }
        }
    }

    /**
     * Reports a click on cast_page under the given option id and the current cast page type.
     */
    private fun shareDataReport(optionId: Int) {
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            optionId,
            DiscussTools.INSTANCE.castPageType
        )
    }

    /**
     * The dialog opens prefilled with the current room name. Its callback sends code, name and uid
     * to updateRoomInfo and shows a success or failure toast once the request completes.
     */
    private fun showEditName() {
        val editDialog = EditTextDialog(
            mContext as FragmentActivity,
            Utils.getContext()
                .getString(R.string.meeting_edit_meeting_name),
            mRoomInfoNameTv?.text.toString()
        )
        editDialog.handleCallback { it ->
            val map = hashMapOf<String, Any>()
            map["code"] = getMeetingId()
            map["name"] = it
            map["uid"] = getUid()
            viewModel?.updateRoomInfo(map)?.observeState(mContext as CreateDiscussActivity) {
                onSuccess {
                    mRoomInfoNameTv?.text = it
                    ToastUtil.showToast(Utils.getContext().getString(R.string.edit_name_success))
                }
                onFailure {
                    ToastUtil.showToast(Utils.getContext().getString(R.string.edit_name_failure))
                }
            }
        }
        editDialog.show()
    }

    /**
     * Changes the whole host activity window's alpha, where 0 is transparent and 1 is opaque. The
     * dismiss listener always resets it to 1.
     */
    fun backgroundAlpha(alpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = alpha // 0.0-1.0 透明到完全不透明
        (mContext as Activity).window.attributes = lp
    }

    /**
     * The event payload is only logged. updateView reads the latest result from
     * NetDiagnosisManager rather than from this argument.
     */
    @LeboSubscribe
    fun pingResultEvent(pingResult: PingResult) {
        LePlayLog.i(TAG, "pingResultEvent=$pingResult")
        mHandler.post { updateView() }

    }

    /**
     * Subscribes this instance so that pingResultEvent is delivered; it pairs with the unRegister
     * call on dismiss.
     */
    fun register() {
        Logger.i(TAG, "register")
        LeboEvent.getDefault().register(this)
    }

    fun setHost(name: String) {
        mRoomInfoHostTv?.text = name
    }

    fun setManager(name: String?) {
        Logger.i(TAG, "setManager,name:$name")
        mRoomInfoManagerTv?.text = name
    }

    /**
     * Fills the R.string.member format string with the count, so 5 gives that template with 5
     * substituted.
     */
    fun setMeetingMember(meetingMember: Int) {
        mMeetingMemberTv?.text = mContext.getString(R.string.member).format(meetingMember)
    }

    fun setName(name: String?) {
        mRoomInfoNameTv?.text = name
    }

    fun setNumber(number: String?) {
        mRoomInoNumberTv?.text = number
    }

    fun unRegister() {
        Logger.i(TAG, "unRegister")
        LeboEvent.getDefault().unRegister(this)
    }

    /**
     * Recomputes the manager label, cast button, mute visibility and network row. It is safe to
     * call repeatedly because every branch sets its views explicitly.
     */
    fun updateView() {
        Logger.i(TAG, "updateView")
        mRoomInfoManagerTv?.text = getManagerName()
        // When casting, the button shows the exit label in the yellow_F44A45 colour; otherwise it
        // shows the cast label in black.
        if (viewModel?.castStatus?.value == true) {
            mMeetingCastTv?.text = mContext.getString(R.string.meeting_meeting_exit_tv)
            mMeetingCastTv?.setTextColor(mContext.resources.getColor(R.color.yellow_F44A45))
        } else {
            mMeetingCastTv?.text = mContext.getString(R.string.meeting_meeting_cast_tv)
            mMeetingCastTv?.setTextColor(mContext.resources.getColor(R.color.black))
        }

        // The mute toggle is visible to the room manager, or to a user whose uid equals the
        // desk-control id; everyone else has it hidden. A null controller falls through to the
        // desk-control check.
        val manager = mMemberController?.checkManager(getUid())
        if (manager == true) {
            Logger.i(TAG, "updateView,manager")
            mMeetingAllMuteTv?.visibility=View.VISIBLE
        } else {
            val user = TextUtils.equals(getUid(), getDeskControlId())
            if (user) {
                Logger.i(TAG, "updateView,host")
                mMeetingAllMuteTv?.visibility=View.VISIBLE
            }else{
                Logger.i(TAG, "updateView,member")
                mMeetingAllMuteTv?.visibility=View.GONE
            }
        }


        // Levels map as 0 to error, 1 to poor, 2 to weak, and 3 or 4 to normal. Any other level
        // shows the row but keeps the previous icon and text, and when there is no ping result the
        // row is hidden.
        val lastPingResult = NetDiagnosisManager.getInstance().lastPingResult
        if (lastPingResult != null) {
            mNetworkLayout?.visibility = View.VISIBLE
            when (lastPingResult.level) {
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
                3, 4 -> {
                    mNetworkStatusIv?.setImageResource(R.drawable.mobile_network_normal)
                    mNetworkTv?.setText(R.string.meeting_network_status_normal)
                }
            }
        } else {
            mNetworkLayout?.visibility = View.GONE
        }
    }
}
