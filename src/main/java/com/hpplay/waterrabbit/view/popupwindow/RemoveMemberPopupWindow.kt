/*
 * Builds a full-screen member sheet showing a member's name, avatar, optional role and device-type
 * tag, then reveals action rows depending on the viewer. The viewer's own entry gets only edit
 * name. A manager viewing someone else gets remove, plus set admin for non-TV devices and a mute
 * toggle when muteFlag is 1. Anyone else sees only the info and the close button. Every row
 * dismisses first and then calls the listener, and each dismissal resets the window alpha to 1f.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hpplay.helper.Glide4Helper
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.adapter.MemberAdapter
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.databinding.RemoveMemberPopLayoutBinding
import com.hpplay.waterrabbit.helper.getUid

class RemoveMemberPopupWindow(
    context: Context,
    memberBean: MemberBean,
    isManager: Boolean,
    roleStr: String
) : PopupWindow() {
    /**
     * Must be assigned before canShowRemove is called in init.
     */
    private val isManager: Boolean
    private val mContext: Context
    private var listener: RemoveMemberPopupWindowListener? = null

    fun backgroundAlpha(bgAlpha: Float) {
        // Requires an Activity context, otherwise the cast throws ClassCastException.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    fun setRemoveMemberPopupWindowListener(listener: RemoveMemberPopupWindowListener) {
        this.listener = listener
    }

    interface RemoveMemberPopupWindowListener {
        fun remove(memberBean: MemberBean)
        fun editName(memberBean: MemberBean)
        /** Offered to a room's manager only; a sheet without one has nothing to do here. */
        fun setAdmin(memberBean: MemberBean) {}
        fun toggleMute(memberBean: MemberBean) {}
    }

    /**
     * True only when the shown member is the current user, so this and canShowRemove never both
     * hold.
     */
    private fun canShowEditName(memberBean: MemberBean): Boolean {
        return memberBean.infoBean.userID.equals(getUid())
    }

    private fun canShowRemove(memberBean: MemberBean): Boolean {
        return isManager && !memberBean.infoBean.userID.equals(getUid())
    }

    init {
        mContext = context
        this.isManager = isManager
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable())
        val binding: RemoveMemberPopLayoutBinding =
            RemoveMemberPopLayoutBinding.inflate(LayoutInflater.from(context))
        binding.memberNameTv.setText(memberBean.infoBean.nickName)
        val uid = memberBean.infoBean.userID
        // A uid containing "TV_" picks the TV placeholder, and any other uid picks the user
        // placeholder. The placeholder is passed to the image loader together with iconUrl.
        val defaultHeadIcon: Int =
            if (uid.contains("TV_")) R.drawable.wr_default_tv_icon else R.drawable.wr_default_user_icon
        Glide4Helper.getInstance().loadImage(
            0, ContextCompat.getDrawable(context, defaultHeadIcon), binding.memberHeadIv,
            memberBean.infoBean.iconUrl
        )
        // An empty role string leaves the role label at its layout default visibility.
        if (!TextUtils.isEmpty(roleStr)) {
            binding.memberRoleTv.setText(roleStr)
            binding.memberRoleTv.setVisibility(View.VISIBLE)
        }
        val tvFlag: TextView = binding.tvFlag
        tvFlag.roundCorner(4.dp)
        val dType: Int = memberBean.dType
        MemberAdapter.setDeviceTypeUI(dType, tvFlag)
        if (canShowEditName(memberBean)) {
            binding.editNameRl.setVisibility(View.VISIBLE)
            // The divider is shown whenever at least one action row becomes visible.
            binding.lineView.setVisibility(View.VISIBLE)
            binding.editNameRl.setOnClickListener(View.OnClickListener { v: View? ->
                dismiss()
                if (listener != null) {
                    listener!!.editName(memberBean)
                }
            })
        }
        // Example: a manager opening another member with dType 2 sees only the remove row,
        // labelled remove_tv, plus the mute row if muteFlag is 1. A member of any other type would
        // also get the admin row and the remove_member text.
        if (canShowRemove(memberBean)) {
            binding.removeMemberRl.setVisibility(View.VISIBLE)
            binding.lineView.setVisibility(View.VISIBLE)
            // device type 2 is a TV
            binding.tvRemoveMember.setText(
                if (memberBean.dType == 2) context.getString(R.string.remove_tv) else context.getString(
                    R.string.remove_member
                )
            )
            binding.removeMemberRl.setOnClickListener(View.OnClickListener { v: View? ->
                dismiss()
                if (listener != null) {
                    listener!!.remove(memberBean)
                }
            })
            // Set admin is skipped for dType 2 even when the viewer is a manager.
            if (memberBean.dType != 2) {
                binding.rlAdmin.setVisibility(View.VISIBLE)
                binding.lineView.setVisibility(View.VISIBLE)
                binding.rlAdmin.setOnClickListener(View.OnClickListener { v: View? ->
                    dismiss()
                    if (listener != null) {
                        listener!!.setAdmin(memberBean)
                    }
                })
            }
            // The mute row appears only when muteFlag is exactly 1; any other value leaves it at
            // its layout default.
            if (memberBean.muteFlag == 1) {
                binding.rlMute.setVisibility(View.VISIBLE)
                binding.lineView.setVisibility(View.VISIBLE)
                // A micStatus of 1 shows the member_mute text with the icon_set_unmute image. Null
                // or any other value shows member_unmute with icon_set_mute.
                binding.tvMute.setText(if (memberBean.micStatus != null && memberBean.micStatus!!.toInt() == 1) context.getString(R.string.member_mute) else context.getString(R.string.member_unmute))
                binding.ivMute.setImageResource(if (memberBean.micStatus != null && memberBean.micStatus!!.toInt() == 1) R.drawable.icon_set_unmute else R.drawable.icon_set_mute)
                // toggleMute has an empty default, so a listener that does not override it makes
                // this row only dismiss.
                binding.rlMute.setOnClickListener(View.OnClickListener { v: View? ->
                    dismiss()
                    if (listener != null) {
                        listener!!.toggleMute(memberBean)
                    }
                })
            }
        }
        // Close only dismisses and never calls the listener.
        binding.closeIb.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
        setOnDismissListener(OnDismissListener { backgroundAlpha(1f) })
        setContentView(binding.getRoot())
    }
}
