/*
 * Shows the members of a room as avatar rows in a RecyclerView, with an extra add row at position
 * 0 unless the adapter is in viewer role. submitList puts the current user first, keeps the
 * members whose ismain is not 1 in displayMembers, and redraws the whole list. getItemCount,
 * getItemViewType, onBindViewHolder and adapterPositionOf all shift positions by one for the add
 * row when isViewer is false. The mirroring and selected marks are stored as uids and read during
 * bind, so their setters only refresh the old row and the new row. Taps go to three optional
 * callbacks, for adding a member, tapping a member and removing a member.
 */
package com.hpplay.happycast.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.ItemAvatarBinding
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.helper.uid

class AvatarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG = "AvatarAdapter"
        // View types
        private const val TYPE_MEMBER = 0
        private const val TYPE_ADD = 1
    }

    /**
     * The full sorted list, main members included; only displayMembers drives the rows.
     */
    private var members = listOf<RoomMember>()
    /**
     * Rows index into this list, so changing it from outside needs a notify call to keep the
     * counts in step.
     */
    val displayMembers = mutableListOf<RoomMember>()
    private var onAddClickListener: (() -> Unit)? = null
    private var onItemClickListener: ((RoomMember) -> Unit)? = null
    private var onRemoveMemberListener: ((RoomMember) -> Unit)? = null
    private var mirroringMemberId: String? = null // Track mirroring member
    private var selectedMemberId: String? = null // Track selected member
    private var isViewer:Boolean = false // Track role

    /**
     * compareValues orders false before true, so the entry whose uid equals the current uid sorts
     * first, and sortedWith is stable, so the rest keep their input order; for example [B, me, C]
     * becomes [me, B, C].
     */
    fun submitList(list: List<RoomMember>) {
        // Sort members so that the current user comes first
        members = list.sortedWith { m1, m2 ->
            compareValues(m1.uid != uid, m2.uid != uid)
        }
        
        // Filter out main members for display
        displayMembers.clear()
        // Filtering after sorting keeps the current user first unless its ismain is 1; an empty or
        // all-main list leaves only the add row, or no rows in viewer role.
        displayMembers.addAll(members.filter { it.ismain != 1 })
        
        // A full refresh is used because both the count and every position can change.
        notifyDataSetChanged()
    }

    fun setOnAddClickListener(listener: () -> Unit) {
        onAddClickListener = listener
    }

    fun setOnItemClickListener(listener: (RoomMember) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnRemoveMemberListener(listener: (RoomMember) -> Unit) {
        onRemoveMemberListener = listener
    }

    private fun adapterPositionOf(uid: String): Int {
        val index = displayMembers.indexOfFirst { it.uid == uid }
        // Adds one for the add row when not a viewer, and passes -1 (not found) through unchanged;
        // for example, with displayMembers [A, B, C] and no viewer role, B has index 1 and
        // position 2.
        return if (index < 0 || isViewer) index else index + 1
    }

    fun setMirroringMember(uid: String?) {
        // Passing null clears the mark; only rows whose uid is found in displayMembers are refreshed.
        val oldMirroringId = mirroringMemberId
        mirroringMemberId = uid

        // Notify changes for both old and new mirroring members
        if (oldMirroringId != null) {
            // The old row is refreshed so that its mirroring icon is hidden; a uid that is no
            // longer displayed is skipped.
            val oldPosition = adapterPositionOf(oldMirroringId)
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
        }

        if (uid != null) {
            val newPosition = adapterPositionOf(uid)
            if (newPosition >= 0) {
                notifyItemChanged(newPosition)
            }
        }
    }

    /**
     * Works like setMirroringMember: null clears the mark, and only rows that are displayed get
     * refreshed.
     */
    fun setSelectedMember(uid: String?) {
        val oldSelectedId = selectedMemberId
        selectedMemberId = uid

        // Notify changes for both old and new selected members
        if (oldSelectedId != null) {
            val oldPosition = adapterPositionOf(oldSelectedId)
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
        }

        if (uid != null) {
            val newPosition = adapterPositionOf(uid)
            if (newPosition >= 0) {
                notifyItemChanged(newPosition)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The first branch covers an empty list when not a viewer, where position 0 is the only
        // row; the second branch puts the add row at 0 otherwise; in viewer role every row is a
        // member.
        return if (displayMembers.isEmpty() && !isViewer) {
            TYPE_ADD
        } else if (position == 0&& !isViewer) {
            TYPE_ADD
        } else {
            TYPE_MEMBER
        }
    }

    override fun getItemCount(): Int {
        // For example, three display members give 4 rows when not a viewer and 3 rows for a
        // viewer, while an empty list gives 1 and 0.
        return if (displayMembers.isEmpty()&& !isViewer) {
            1 // Show only add button
        } else {
            if(isViewer){
                displayMembers.size
            }else {
                displayMembers.size + 1 // Add 1 for the add button
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The add row is inflated as a plain view with no binding class.
        return if (viewType == TYPE_MEMBER) {
            val binding = ItemAvatarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AvatarViewHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_add_member,
                parent,
                false
            )
            AddMemberViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AvatarViewHolder-> {
                // For member view holder, adjust position if needed
                val memberPosition = if (isViewer) position else position - 1
                // An index out of range binds nothing, so the holder keeps what it showed before.
                if (memberPosition in displayMembers.indices) {
                    holder.bind(displayMembers[memberPosition])
                }
            }
            is AddMemberViewHolder -> holder.bind()
        }
    }

    inner class AvatarViewHolder(private val binding: ItemAvatarBinding) : 
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view set here is set on each bind, because holders are recycled between members.
         */
        fun bind(member: RoomMember) {

            //设置头像
            val context = binding.root.context
            val drawable =  ContextCompat.getDrawable(context,R.drawable.wr_default_user_icon)
            val icon = member.icon
            // A null or empty icon falls back to the default drawable; otherwise the icon is
            // loaded through Glide4Helper.
            if ((icon?.length ?: 0) > 0){
                Glide4Helper.getInstance().loadImageNormal(binding.ivAvatar,member.icon)
            }else{
                binding.ivAvatar.setImageDrawable(drawable)
            }

            // Set member name
            binding.tvName.text = member.username

            // Show/hide selected border
            binding.viewSelectedBorder.visibility = if (member.uid == selectedMemberId) {
                View.VISIBLE
            } else  {
                View.GONE
            }

            // Show/hide country border and label based on area (non-China regions)
            val isNotChina = member.areaNotChina
            // areaNotChina controls both the second border and the country label.
            binding.viewSelectedBorder2.visibility = if (isNotChina) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvCountry.visibility = if (isNotChina) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The text is set even when the label is hidden, so ipInfo is read for every member.
            binding.tvCountry.text = member.ipInfo.nation

            // Show/hide mirroring icon
            binding.ivMirroring.visibility = if (member.uid == mirroringMemberId) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Set microphone state icon
            if (member.isMic == 1) {
                // Any isMic value other than 1 shows the mic-off icon.
                binding.ivMicState.setImageResource(R.drawable.ic_mic_on_member)
            } else {
                binding.ivMicState.setImageResource(R.drawable.ic_mic_off_member)
            }


            // Set device type icon based on dType
            when (member.dType) {
                // A dType of 0 or 1 shows the app icon and 5 shows the wx icon; any other value
                // hides the device icon.
                0,1 -> {
                    binding.ivDtype.visibility = View.VISIBLE
                    binding.ivDtype.setImageResource(R.drawable.ic_member_dtype_app)
                }
                5 -> {
                    binding.ivDtype.visibility = View.VISIBLE
                    binding.ivDtype.setImageResource(R.drawable.ic_member_dtype_wx)
                }
                // Default case
                else -> {
                    binding.ivDtype.visibility = View.GONE
                }
            }
            // Set click listeners
            binding.root.setOnClickListener {
                // The listeners are set again on each bind so that they capture the member now
                // shown.
                onItemClickListener?.invoke(member)
            }

            // Calls the same remove callback as the popup menu's remove entry.
            binding.deleteTv.setOnClickListener {
                onRemoveMemberListener?.invoke(member)
            }
        }

        /**
         * Builds a dropdown under anchorView whose remove entry calls the remove callback and then
         * dismisses the popup.
         */
        private fun showPopupMenu(anchorView: View, member: RoomMember) {
            val context = anchorView.context
            val inflater = LayoutInflater.from(context)
            val popupView = inflater.inflate(R.layout.layout_popup_menu, null)
            val popupWindow = PopupWindow(popupView, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT)

            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.elevation = context.resources.getDimension(R.dimen.popup_elevation)

            val removeText = popupView.findViewById<TextView>(R.id.tv_remove)
            // The !! throws if layout_popup_menu has no tv_remove view.
            removeText!!.setOnClickListener {
                onRemoveMemberListener?.invoke(member)
                popupWindow.dismiss()
            }

            popupWindow.showAsDropDown(anchorView)
        }
    }

    inner class AddMemberViewHolder(itemView: View) : 
        RecyclerView.ViewHolder(itemView) {

        fun bind() {
            // The add row carries no data, so bind only sets the click listener.
            itemView.setOnClickListener {
                onAddClickListener?.invoke()
            }
        }
    }

    /**
     * Only stores the role and sends no notify, so the row count and position offsets change at
     * the next refresh, such as the next submitList.
     */
    fun setRole(isViewer: Boolean) {
        this.isViewer = isViewer
    }
}
