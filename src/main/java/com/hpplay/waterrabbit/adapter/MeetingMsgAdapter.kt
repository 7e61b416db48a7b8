/*
 * Shows meeting messages in a RecyclerView with two row layouts: ChatMsgBean items of type 8
 * appear as chat lines, and every other type appears as a tip line. submitList replaces the whole
 * list, using DiffUtil with ChatDiffCallback to work out which rows changed. getItemViewType picks
 * the layout, onCreateViewHolder inflates it, and the matching holder's bind fills in the name and
 * text.
 */
package com.hpplay.waterrabbit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.ChatMsgBean

class MeetingMsgAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_CHAT_MESSAGE = 0
        private const val TYPE_TIP_MESSAGE = 1
    }

    /**
     * Declared as Any, but submitList only adds ChatMsgBean, and any other item would throw in
     * getItemViewType.
     */
    private val items = mutableListOf<Any>()

    override fun getItemCount() = items.size

    // Message type 8 is shown as a chat message, all others as tips
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is ChatMsgBean && item.type == 8 -> TYPE_CHAT_MESSAGE
            item is ChatMsgBean && item.type != 8 -> TYPE_TIP_MESSAGE
            else -> throw IllegalArgumentException("Unknown type")
        }
    }

    /**
     * The holder class decides which bind runs; both kinds take a ChatMsgBean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChatMessageViewHolder -> holder.bind(items[position] as ChatMsgBean)
            is TipMessageViewHolder -> holder.bind(items[position] as ChatMsgBean)
        }
    }

    /**
     * Every view type other than TYPE_CHAT_MESSAGE gets the tip layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CHAT_MESSAGE ->
                ChatMessageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_chat_msg, parent, false)
                )
            else -> TipMessageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tip_msg, parent, false)
            )
        }
    }

    /**
     * The diff must be computed before items is cleared, because ChatDiffCallback is given this
     * same list object and compares its old contents with data.
     */
    fun submitList(data: List<ChatMsgBean>) {
        val diffCallback = ChatDiffCallback(this.items, data)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        this.items.clear()
        this.items.addAll(data)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Chat rows show the sender name with a trailing colon, followed by the message text.
     */
    class ChatMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameTv: TextView = view.findViewById(R.id.item_name_tv)!!
        private var contextTv: TextView = view.findViewById(R.id.item_msg_tv)!!

        fun bind(message: ChatMsgBean) {
            nameTv.text = "${message.userName}:"
            contextTv.text = message.msg
        }
    }

    /**
     * Tip rows use the same view ids as chat rows but put a space after the name instead of a
     * colon.
     */
    class TipMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameTv: TextView = view.findViewById(R.id.item_name_tv)!!
        private var contextTv: TextView = view.findViewById(R.id.item_msg_tv)!!

        fun bind(message: ChatMsgBean) {
            nameTv.text = "${message.userName} "
            contextTv.text = message.msg
        }
    }

}
