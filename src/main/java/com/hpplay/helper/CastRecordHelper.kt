/*
 * Keeps a per-user history of cast times in the ScreenCastPrefs preferences and judges from it
 * whether a user qualifies. recordCast adds the current local time as an ISO_LOCAL_DATE_TIME
 * string to the set under casts_<uid>, first dropping entries more than 30 days away.
 * checkCastingCondition reads the same key back, so it only sees casts recorded earlier, and both
 * rely on the same key format and text form.
 */
package com.hpplay.helper

import android.content.Context
import android.content.SharedPreferences

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils

import java.util.HashSet

import kotlin.math.abs

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

object CastRecordHelper {

    private val sharedPreferences: SharedPreferences =
        Utils.getContext().getSharedPreferences("ScreenCastPrefs", Context.MODE_PRIVATE)
    private var TAG = "CastRecordHelper"

    /**
     * 方法用于检查给定的时间字符串与当前时间是否相差超过30天
     *
     * @param dateTimeStr 需要检查的日期时间字符串
     * @return 返回一个布尔值，表示输入的日期时间与当前时间是否相差超过30天
     */
    private fun isMoreThan30DaysFromNow(dateTimeStr: String): Boolean {
        // The stored string has no zone and is read as UTC here; abs makes times over 30 days in
        // the future count too, and toDays truncates, so 30 days and 23 hours gives 30 and is
        // kept.
        val castTimeInstant =
            ZonedDateTime.of(LocalDateTime.parse(dateTimeStr, DateTimeFormatter.ISO_LOCAL_DATE_TIME), ZoneId.of("UTC"))
                .toInstant()
        return abs(Duration.between(Instant.now(), castTimeInstant).toDays()) > 30
    }

    /**
     * 检查用户在过去30天内是否在3个不同的日期使用过第三方投屏业务，且最近48小时内有过投屏。
     *
     * @return uid、离当前时间最近的一次投屏时间，以及检查结果
     */
    fun checkCastingCondition(uid: String): Triple<String, LocalDateTime?, Boolean> {
        val now = LocalDateTime.now()
        val key = "casts_$uid"
        val castData = sharedPreferences.getStringSet(key, mutableSetOf())

        if (castData == null) {
            return Triple(uid, LocalDateTime.now(), false)
        }

        // Convert the castData (set of date-time strings) to a list of LocalDateTime objects
        val dateTimes = castData.mapNotNull { LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME) }

        // Keep the date-times that are within the last 30 days
        val recentCasts = dateTimes.filter { it.isAfter(now.minusDays(30)) }

        // Count the number of unique local dates in the recent casts
        val uniqueDates = recentCasts.map { it.toLocalDate() }.toSet().size

        // Example: casts on three dates within 30 days, the latest 10 hours ago, give uniqueDates
        // 3 and true here, so isOk is true; two casts on one day count as one date.
        val loginHighSpeedNode = if(recentCasts.isEmpty()) false else recentCasts.any { it.isAfter(now.minusHours(48)) }

        val isOk = uniqueDates >= 3 && loginHighSpeedNode

        // The cast nearest to now in either direction, or null when no cast falls in the last 30
        // days.
        val findClosest =
            recentCasts.minByOrNull { abs(LocalDateTime.now().until(it, ChronoUnit.SECONDS)) }

        return Triple(uid, findClosest, isOk)
    }

    /**
     * 记录用户在使用第三方投屏业务的时间点
     */
    fun recordCast(uid: String?) {
        val editor = sharedPreferences.edit()
        val key = "casts_$uid"
        val castTime = sharedPreferences.getStringSet(key, mutableSetOf()) ?: mutableSetOf()
        val currentTime = LocalDateTime.now()
        val currentTimeStr = currentTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        // The set returned by getStringSet must not be changed in place, so pruning and adding
        // work on a copy that is then written back.
        val modifiedSet = HashSet(castTime)
        val iterator = modifiedSet.iterator()
        while (iterator.hasNext()) {
            if (isMoreThan30DaysFromNow(iterator.next())) {
                iterator.remove()
            }
        }
        val isAdded = modifiedSet.add(currentTimeStr)
        editor.putStringSet(key, modifiedSet)
        LePlayLog.i(TAG,"recordCast:${uid} isAdded:$isAdded,modifiedSet:$modifiedSet")
        editor.apply()
    }

}
