package com.hpplay.waterrabbit.utils

import com.hpplay.waterrabbit.bean.ChatMsgBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time rows of the chat list: a time entry goes before the first message and before each message
 * sent more than five minutes after the one before it.
 */
object ChatTimeUtils {

    const val TIME_GAP = 5 * 60 * 1000L

    /**
     * Returns the messages with a Long timestamp inserted where a time row belongs; the result
     * holds only Long and ChatMsgBean entries.
     */
    fun processMessages(messages: List<ChatMsgBean>): List<Any> {
        val result = ArrayList<Any>(messages.size + 4)
        var lastTime = Long.MIN_VALUE
        for (message in messages) {
            if (lastTime == Long.MIN_VALUE || message.timestamp - lastTime > TIME_GAP) {
                result.add(message.timestamp)
            }
            lastTime = message.timestamp
            result.add(message)
        }
        return result
    }

    /**
     * "HH:mm" for today, "昨天 HH:mm" for yesterday, "MM-dd HH:mm" within this year and
     * "yyyy-MM-dd HH:mm" before that.
     */
    fun formatTime(timestamp: Long): String {
        val now = Calendar.getInstance()
        val time = Calendar.getInstance().apply { timeInMillis = timestamp }
        val sameYear = now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR)
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        val isYesterday = yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR) &&
            yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            sameYear && dayDiff == 0 -> "HH:mm"
            isYesterday -> "昨天 HH:mm"
            sameYear -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
    }
}
