/*
 * Tells DiffUtil how the chat adapter's old and new mixed lists relate: time markers match when
 * their Long values are equal, messages match on msgId, and a marker never matches a message.
 */
package com.hpplay.waterrabbit.adapter

import androidx.recyclerview.widget.DiffUtil

import com.hpplay.waterrabbit.bean.ChatMsgBean

class ChatDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is Long && newItem is Long -> oldItem == newItem
            oldItem is ChatMsgBean && newItem is ChatMsgBean -> oldItem.msgId == newItem.msgId
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is Long && newItem is Long -> oldItem == newItem
            // Only name, text and icon URL are compared, so a change to any other ChatMsgBean
            // field under the same msgId is not redrawn.
            oldItem is ChatMsgBean && newItem is ChatMsgBean ->
                oldItem.userName == newItem.userName &&
                        oldItem.msg == newItem.msg &&
                        oldItem.userIconUrl == newItem.userIconUrl
            else -> false
        }
    }

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
