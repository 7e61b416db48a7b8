/*
 * Shows a popup listing meeting members, with buttons to toggle mute-all, add a TV and invite
 * members. The member list here is shared with MemberAdapter, and setData refills it and also
 * updates the member counter in the host's desk toolbar. The host's isAllMute LiveData sets the
 * mute button's label. setAllMute sends the opposite of its current value and flips it back on
 * success. The context must be a CreateDiscussActivity, since the code casts it to Activity,
 * FragmentActivity and CreateDiscussActivity.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.adapter.MemberAdapter
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.FragmentDeskBinding
import com.hpplay.waterrabbit.databinding.MemberPopLayoutBinding
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.MeetingRoomTrack
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState
import java.util.concurrent.CopyOnWriteArrayList

class MemberPopupWindow(private val mContext: Context, private val mBinding: FragmentDeskBinding, private val viewModel: CreateDiscussViewModel?) : PopupWindow() {
    var TAG = "MemberPopupWindow"
    private var mMemberPopBinding: MemberPopLayoutBinding =
        MemberPopLayoutBinding.inflate(LayoutInflater.from(mContext))
    /**
     * setData clears and refills this same instance rather than reassigning it, because it is the
     * list passed to MemberAdapter at construction.
     */
    private var mList: CopyOnWriteArrayList<MemberBean> = CopyOnWriteArrayList()

    lateinit var mAdapter: MemberAdapter

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // Together with the outside-touchable flag and the background drawable set below, this
        // lets a tap outside the popup dismiss it.
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        mMemberPopBinding.tvAllMute.roundCorner(6.dp)
        mMemberPopBinding.tvAddTV.roundCorner(6.dp)
        mMemberPopBinding.tvAddMember.roundCorner(6.dp)
        setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    mContext,
                    R.color.translucent_1A
                )
            )
        )
        mMemberPopBinding.closeIb.setOnClickListener {
            dismiss()
        }
        mMemberPopBinding.tvAllMute.setOnClickListener {
            // The click is dropped whenever Utils.isFastClick() returns false.
            if (!Utils.isFastClick())
                return@setOnClickListener
            // The popup closes before the request is sent, so the result is reported only by
            // toast.
            dismiss()
            setAllMute()
        }

        viewModel?.apply {
            // The activity is the lifecycle owner, so the label stays in sync while it lives: true
            // shows the resume text, false the mute text.
            isAllMute?.observe(mContext as FragmentActivity) { isAllMute ->
                if (isAllMute) {
                    mMemberPopBinding.tvAllMute.text =
                        mContext.getString(R.string.meeting_all_resume_mute)
                } else {
                    mMemberPopBinding.tvAllMute.text = mContext.getString(R.string.meeting_all_mute)
                }
            }
        }
        mMemberPopBinding.tvAddTV.setOnClickListener {
            if (!Utils.isFastClick())
                return@setOnClickListener
            MeetingRoomTrack.click("add_tv")
            DataReportHelper.buttonClickEvent({
                it["pid"] = "cast_page"
                it["buid"] = "cast_button"
            }, {
                it["cast_page_type"] = DiscussTools.INSTANCE.castPageType
                // 38 here and 39 for the invite button let the shared cast_page report tell the
                // two buttons apart.
                it["cast_button_type"] = 38
            })
            dismiss()
            DiscussTools.INSTANCE.castToTV(mContext as FragmentActivity)
        }
        mMemberPopBinding.tvAddMember.setOnClickListener {
            if (!Utils.isFastClick())
                return@setOnClickListener
            MeetingRoomTrack.click("invite_member")
            DataReportHelper.buttonClickEvent({
                it["pid"] = "cast_page"
                it["buid"] = "cast_button"
            }, {
                it["cast_page_type"] = DiscussTools.INSTANCE.castPageType
                it["cast_button_type"] = 39
            })
            dismiss()
            // Inviting is handed off through the event bus rather than handled in this popup.
            LeboEvent.getDefault().post(MeetingEvent(22))
        }
        mAdapter = MemberAdapter(mContext, mList)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mMemberPopBinding.memberRv.layoutManager = layoutManager
        mMemberPopBinding.memberRv.adapter = mAdapter
        contentView = mMemberPopBinding.root
        // Restores full window opacity on every dismissal path: the close button, an outside tap
        // and each action button.
        setOnDismissListener {
            backgroundAlpha(1.0f)
        }
    }

    private fun setAllMute() {
        Logger.i(TAG, "setAllMute")
        val body: MutableMap<String, Any> = HashMap<String, Any>()
        body["code"] = meetingId
        // This value is read once, before the request, and is used again in the success callback.
        // For example, true sends muteStatus 0 and, on success, sets the LiveData to false. Null
        // counts as not muted, so it sends 1, but the let below then skips updating the LiveData.
        var isAllMute = viewModel?.isAllMute?.value
        Logger.i(TAG, "setAllMute,isAllMute:$isAllMute")
        if (isAllMute == true) {
            body["muteStatus"] = 0
            //全体解锁
            DataReportHelper.castButtonClickEvent(
                "cast_page",
                35,
                DiscussTools.INSTANCE.castPageType
            )
        } else {
            body["muteStatus"] = 1
            //全体静音
            DataReportHelper.castButtonClickEvent(
                "cast_page",
                34,
                DiscussTools.INSTANCE.castPageType
            )
        }
        body["uid"] = uid
        // If viewModel is null, no request is sent and nothing further happens.
        viewModel?.updateRoomInfo(body)?.observeState(mContext as CreateDiscussActivity) {
            onSuccess {
                Logger.i(TAG, "setAllMute,success")
                if (isAllMute == true) {
                    ToastUtils.toastMessage(R.string.meeting_all_mute_resume_ok)
                } else {
                    ToastUtils.toastMessage(R.string.meeting_all_mute_set_ok)
                }
                // The state is flipped only after the server confirms, so the button label changes
                // only on success.
                isAllMute?.let { viewModel?.setAllMute(!it) }
            }
            onFailure { code, msg ->
                Logger.i(TAG, "setAllMute,fail,code:$code msg:$msg")
                ToastUtils.toastMessage(msg)
            }
        }
    }

    fun backgroundAlpha(bgAlpha: Float) {
        // Alpha applies to the whole host window, not just the area behind the popup.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        mContext.window.attributes = lp
    }

    fun setData(mData: CopyOnWriteArrayList<MemberBean>) {
        mList.clear()
        mList.addAll(mData)
        // With three members, "3" is formatted into the count string, while an empty list shows
        // the plain member label without a number.
        if (mList.size > 0) {
            mBinding.toolView.toolViewOne.memberTv.text = String.format(
                mContext.getString(R.string.meeting_meeting_member_count),
                mList.size.toString()
            )
        } else {
            mBinding.toolView.toolViewOne.memberTv.text =
                mContext.getString(R.string.meeting_meeting_member)
        }
        mMemberPopBinding.memberTitleTv.text =
            String.format(mContext.getString(R.string.member_title), mList.size.toString())
        // The contents are replaced wholesale, so the whole list is refreshed rather than single
        // items.
        mAdapter.notifyDataSetChanged()
    }
}
