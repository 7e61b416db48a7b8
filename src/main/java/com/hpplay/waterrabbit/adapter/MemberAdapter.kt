/*
 * Binds a list of members to rows showing avatar, nickname, role text, a client-type badge and mic
 * and speaker icons. When a member's mic status is 1, the row's mic button goes into a shared
 * cache keyed by user ID, so updateSoundLevel can later swap its frame image without rebinding the
 * row. Binding first removes a recycled row's old cache entry. Row clicks pass the member and its
 * role text to the listener given to setMemberAdapterListener. The mic and speaker buttons show
 * only while a stored preference switch equals "1".
 */
package com.hpplay.waterrabbit.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.helper.Glide4Helper
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.helper.FrameResourceHelper
import com.hpplay.waterrabbit.helper.getMicSoundLeveMapCache
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.PreferenceUtils
import java.util.concurrent.CopyOnWriteArrayList

class MemberAdapter(
    private var context: Context?,
    private var data: CopyOnWriteArrayList<MemberBean>
) : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {

    /**
     * Stays null until setMemberAdapterListener is called, and row clicks before that do nothing.
     */
    private var mListener: MemberAdapterListener? = null

    companion object {
        const val TAG = "MemberAdapter"

        // Colors and labels the badge showing which kind of client the member uses
        fun setDeviceTypeUI(dType: Int, tvFlag: TextView) {
            // The else branch clears text and colors, so a recycled row does not keep the previous
            // member's badge for an unmatched type.
            when (dType) {
                0, 1 -> {
                    tvFlag.setBackgroundColor(0xffe1eeff.toInt())
                    tvFlag.text = "APP端"
                    tvFlag.setTextColor(0xff1a79ff.toInt())
                }
                2 -> {
                    tvFlag.setBackgroundColor(0xfff2f2ff.toInt())
                    tvFlag.text = "TV端"
                    tvFlag.setTextColor(0xff7a64ff.toInt())
                }
                3, 4, 6 -> {
                    tvFlag.setBackgroundColor(0xffffe7f7.toInt())
                    tvFlag.text = "电脑端"
                    tvFlag.setTextColor(0xffff33bb.toInt())
                }
                5 -> {
                    tvFlag.setBackgroundColor(0xffebfaed.toInt())
                    tvFlag.text = "微信端"
                    tvFlag.setTextColor(0xff01be1a.toInt())
                }
                else -> {
                    tvFlag.setBackgroundColor(0x0)
                    tvFlag.text = ""
                    tvFlag.setTextColor(0x0)
                }
            }
        }

        const val REMOVE_MEMBER = 1
        const val EDIT_NAME = 2
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view must exist in item_member_layout, or the !! throws when the holder is created.
         */
        var iconIv: ImageView = itemView.findViewById(R.id.item_member_head_iv)!!
        var tvFlag: TextView = itemView.findViewById(R.id.tvFlag)!!
        var memberNameTv: TextView = itemView.findViewById(R.id.item_member_name_tv)!!
        var memberRoleTv: TextView = itemView.findViewById(R.id.item_member_role_tv)!!
        var memberSpeakerIb: ImageButton = itemView.findViewById(R.id.item_member_speaker_ib)!!
        var memberMicIb: ImageButton = itemView.findViewById(R.id.item_member_mic_ib)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberAdapter.ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_member_layout, parent, false)
        )
        // Corner rounding is applied once per holder here rather than on every bind.
        holder.iconIv.roundCorner(6.dp)
        holder.tvFlag.roundCorner(4.dp)
        holder.memberSpeakerIb.roundCorner(0.5f, true)
        holder.memberMicIb.roundCorner(0.5f, true)
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val memberBean = data[position]
        holder.memberNameTv.text = memberBean.infoBean.nickName

        var icon = R.drawable.wr_default_user_icon
        // The match is case-sensitive and anywhere in the ID, so both "TV_9" and "abcTV_9" get the
        // TV icon.
        if (memberBean.infoBean.userID.contains("TV_", false)) {
            icon = R.drawable.wr_default_tv_icon
        }
        Glide4Helper.getInstance()
            .loadImage(
                0, ContextCompat.getDrawable(context!!, icon),
                holder.iconIv, memberBean.infoBean.iconUrl
            )

        val roleManagerTxt = context!!.getString(R.string.member_manager)
        val roleHostTxt = context!!.getString(R.string.member_host)
        val roleSelfTxt = context!!.getString(R.string.wo)

        // Labels join with "/" in a fixed order: someone who is manager, host and the current user
        // gets "manager/host/self" text. An empty result hides the role view.
        var role = ""
        if (memberBean.isManager) {
            role = roleManagerTxt
        }
        if (memberBean.isHost) {
            role = if (TextUtils.isEmpty(role)) roleHostTxt
            else "$role/$roleHostTxt"
        }
        if (memberBean.infoBean.userID == getUid()) {
            role = if (TextUtils.isEmpty(role)) roleSelfTxt
            else "$role/$roleSelfTxt"
        }
        holder.memberRoleTv.visibility =
            if (role.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.memberRoleTv.text = role

        // A recycled row drops its previous member's cache entry and click listeners before
        // the new state is applied.
        getMicSoundLeveMapCache().values.removeAll { it === holder.memberMicIb }
        // Cleared on every bind because only the -1 branches below set click listeners, and a
        // recycled row must not keep them.
        holder.memberMicIb.setOnClickListener(null)
        holder.memberSpeakerIb.setOnClickListener(null)

        // -1 means the member's client is too old to report its state
        when (memberBean.micStatus) {
            1 -> {
                // micSoundLevel must be non-null and a valid index into smallMicFrame, or binding
                // throws. This copy is only logged, and the next line reads the field again.
                val soundLevel = memberBean.micSoundLevel!!
                LePlayLog.i(TAG, "setImageResource==${soundLevel}")
                holder.memberMicIb.setImageResource(FrameResourceHelper.smallMicFrame[memberBean.micSoundLevel!!])
                // Keyed by user ID, so a later bind for the same user replaces the earlier button.
                getMicSoundLeveMapCache()[memberBean.infoBean.userID] = holder.memberMicIb
            }
            0 -> {
                holder.memberMicIb.setImageResource(R.drawable.icon_mic_s)
                // Dropping the entry stops level updates from overwriting the muted icon.
                getMicSoundLeveMapCache().remove(memberBean.infoBean.userID)
            }
            -1 -> {
                holder.memberMicIb.setImageResource(R.drawable.icon_unknow)
                holder.memberMicIb.setOnClickListener {
                    ToastUtils.toastMessage("成员版本较低，无法获取状态")
                }
            }
        }

        when (memberBean.speakerStatus) {
            // Statuses 1 and 2 share one icon, and 3 gets the other.
            1, 2 ->
                holder.memberSpeakerIb.setImageResource(R.drawable.icon_speaker)
            3 ->
                holder.memberSpeakerIb.setImageResource(R.drawable.icon_speaker_s)
            -1 -> {
                holder.memberSpeakerIb.setImageResource(R.drawable.icon_unknow)
                holder.memberSpeakerIb.setOnClickListener {
                    ToastUtils.toastMessage("成员版本较低，无法获取状态")
                }
            }
        }

        // The preference is read again on every bind, so a change shows only after rows rebind.
        if (checkOpenMic()) {
            holder.memberMicIb.visibility = View.VISIBLE
            holder.memberSpeakerIb.visibility = View.VISIBLE
        } else {
            holder.memberMicIb.visibility = View.GONE
            holder.memberSpeakerIb.visibility = View.GONE
        }

        setDeviceTypeUI(memberBean.dType, holder.tvFlag)

        // The role string is captured at bind time and is the same text shown in the role view.
        holder.itemView.setOnClickListener { onItemClicked(memberBean, role) }
    }

    private fun checkOpenMic(): Boolean {
        // A missing preference defaults to "0", which hides the mic and speaker buttons.
        val value = "1" == PreferenceUtils.instance["waterrabbit_mic_switch", "0"]
        return value
    }

    private fun checkSelfIsManager(): Boolean {
        var isManager = false
        data.forEach {
            if (it.infoBean.userID == getUid()) {
                isManager = it.isManager
            }
        }
        return isManager
    }

    private fun onItemClicked(memberBean: MemberBean, role: String) {
        mListener?.onItemSelected(memberBean, role)
    }

    fun setMemberAdapterListener(listener: MemberAdapterListener) {
        mListener = listener
    }

    /**
     * Does nothing when the uid has no cached button, for example when that member's mic status is
     * not 1. A null level, an out-of-range index or a failed cast throws, and the exception is
     * caught and logged.
     */
    fun updateSoundLevel(uid: String?, level: Int?) {
        try {
            val button = getMicSoundLeveMapCache()[uid] as ImageButton?
            if (button != null) {
                button.setImageResource(FrameResourceHelper.smallMicFrame[level!!])
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
