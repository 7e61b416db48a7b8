/*
 * Renders a chat thread as one flat list that mixes Long time markers with ChatMsgBean messages,
 * using three row layouts: a time line, the user's own message and another user's message.
 * submitList turns the incoming messages into that mixed list through
 * ChatTimeUtils.processMessages, diffs it against the current list with ChatDiffCallback and
 * dispatches only the changes. getItemViewType picks the layout from the element's runtime type,
 * and onBindViewHolder casts the element back by holder type, so the two must stay in step.
 */
package com.hpplay.waterrabbit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.ChatMsgBean
import com.hpplay.waterrabbit.utils.ChatTimeUtils

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = mutableListOf<Any>()

    companion object {
        private const val TYPE_TIME = 0
        private const val TYPE_MY_MESSAGE = 1 //自己发的
        private const val TYPE_OTHER_MESSAGE = 2
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any element that is neither Long nor ChatMsgBean throws here, so processMessages must
     * produce only these two types; a message with isMyMessage true maps to TYPE_MY_MESSAGE.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is Long -> TYPE_TIME
            is ChatMsgBean -> if (item.isMyMessage) TYPE_MY_MESSAGE else TYPE_OTHER_MESSAGE
            else -> throw IllegalArgumentException("Unknown type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Every view type other than TYPE_TIME and TYPE_MY_MESSAGE falls through to the
        // other-message layout.
        return when (viewType) {
            TYPE_TIME -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_time, parent, false)
                TimeViewHolder(view)
            }

            TYPE_MY_MESSAGE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_my_message, parent, false)
                MyMessageViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_other_message, parent, false)
                OtherMessageViewHolder(view)
            }
        }
    }

    /**
     * The holder type was chosen in onCreateViewHolder from getItemViewType for this position, so
     * the casts hold as long as items does not change between the two calls.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimeViewHolder -> holder.bind(items[position] as Long)
            is MyMessageViewHolder -> holder.bind(items[position] as ChatMsgBean)
            is OtherMessageViewHolder -> holder.bind(items[position] as ChatMsgBean)
        }
    }

    fun submitList(newMessages: List<ChatMsgBean>) {
        newMessages.forEach { messageBean ->
            LePlayLog.i(
                "ChatAdapter",
                "username: " + messageBean.userName + ",msg:" + (messageBean.msg)
            )
        }

        // oldList is the same object as items, so the diff has to be computed before items is
        // cleared; clearing first would diff against an empty list and report every row as
        // inserted.
        val oldList = items
        val newList = ChatTimeUtils.processMessages(newMessages)
        val diffResult = DiffUtil.calculateDiff(ChatDiffCallback(oldList, newList))
        items.clear()
        items.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTime: TextView = view.findViewById(R.id.tvTime)!!

        fun bind(timestamp: Long) {
            tvTime.text = ChatTimeUtils.formatTime(timestamp)
        }
    }

    // 其他人发的信息
    class OtherMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val otherMsgTv: TextView = view.findViewById<TextView>(R.id.tv_other_msg)!!
        private val otherNameTv: TextView = view.findViewById<TextView>(R.id.tv_other_name)!!
        private val otherAvatarIv: ImageView = view.findViewById<ImageView>(R.id.iv_other_avatar)!!

        fun bind(message: ChatMsgBean) {
            // A null or empty icon URL clears the avatar so a recycled row does not keep the
            // previous sender's picture.
            if (message.userIconUrl != null && !message.userIconUrl.isNullOrEmpty()) {
                Glide4Helper.getInstance().loadImageNormal(otherAvatarIv, message.userIconUrl)
            } else {
                otherAvatarIv.setImageDrawable(null)
            }
            otherNameTv.text = message.userName
            otherMsgTv.text = message.msg
        }
    }

    // 自己发的信息
    class MyMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val selfAvatarIv: ImageView = view.findViewById<ImageView>(R.id.iv_self_avatar)!!
        private val selfMsgTv: TextView = view.findViewById<TextView>(R.id.tv_self_msg)!!

        /**
         * Own messages show only the avatar and the text, with no name field.
         */
        fun bind(message: ChatMsgBean) {
            if (message.userIconUrl != null && !message.userIconUrl.isNullOrEmpty()) {
                Glide4Helper.getInstance().loadImageNormal(selfAvatarIv, message.userIconUrl)
            }
            selfMsgTv.text = message.msg
        }
    }
}
