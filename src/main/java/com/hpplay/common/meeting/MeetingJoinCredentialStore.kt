/*
 * Keeps, for each day and each logged-in account, the meeting codes that passed verification,
 * stored as one JSON string under KEY_CREDENTIALS through SpUtils. Every public method first calls
 * readTodayData, which drops every date key except today's and returns the root, today's key and
 * today's account map. save and remove then edit that map, reattach it to the root and write the
 * whole root back. The three public methods are synchronized on the object, so their
 * read-modify-write cycles do not interleave.
 */
package com.hpplay.common.meeting

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 按天缓存已校验通过的会议号凭证。
 *
 * 当前缓存格式：
 * ```json
 * {
 *   "yyyy-MM-dd": {
 *     "account_id": ["meeting_code_1", "meeting_code_2"]
 *   }
 * }
 * ```
 *
 * 读取时会清理非当天的旧凭证。
 */
object MeetingJoinCredentialStore {
    private const val TAG = "MeetingJoinCredential"
    private const val KEY_CREDENTIALS = "chatui_meeting_join_credentials"

    /**
     * Holds only the meeting code; the account comes from the current login state, so the same
     * Identity maps to different entries for different users.
     */
    data class Identity(
        val meetingCode: String
    )

    @Synchronized
    fun isVerified(identity: Identity): Boolean {
        /**
         * Pruning runs before the identity check, so even a call that returns false can rewrite
         * storage when older days are present.
         */
        val todayCredentials = readTodayData().third
        val accountId = currentUserId()
        if (!identity.isComplete || accountId.isEmpty()) {
            LePlayLog.i(TAG, "credential unavailable: ${identity.missingReason(accountId)}")
            return false
        }

        val verifiedMeetingCodes = todayCredentials.optJSONArray(accountId)
        if (verifiedMeetingCodes == null) {
            LePlayLog.i(TAG, "credential miss: no entry")
            return false
        }

        val matched = verifiedMeetingCodes.contains(identity.meetingCode)
        LePlayLog.i(TAG, "credential ${if (matched) "hit" else "mismatch"}")
        return matched
    }

    @Synchronized
    fun save(identity: Identity) {
        val (root, dateKey, todayCredentials) = readTodayData()
        val accountId = currentUserId()
        if (!identity.isComplete || accountId.isEmpty()) {
            LePlayLog.w(TAG, "skip saving credential: ${identity.missingReason(accountId)}")
            return
        }

        // A missing account entry starts a fresh array; the contains check keeps each code at most
        // once, so saving the same code twice stores one entry.
        val meetingCodes = todayCredentials.optJSONArray(accountId) ?: JSONArray()
        if (!meetingCodes.contains(identity.meetingCode)) {
            meetingCodes.put(identity.meetingCode)
        }
        todayCredentials.put(accountId, meetingCodes)
        // Needed because today's map is a new object not yet attached to the root when storage had
        // no entry for today.
        root.put(dateKey, todayCredentials)
        SpUtils.putString(KEY_CREDENTIALS, root.toString())
        LePlayLog.i(TAG, "saved verified meeting credential")
    }

    @Synchronized
    fun remove(identity: Identity) {
        val (root, dateKey, todayCredentials) = readTodayData()
        val accountId = currentUserId()
        // Unlike save, an empty account or code returns here without any log line.
        if (accountId.isEmpty() || identity.meetingCode.isEmpty()) {
            return
        }

        val oldMeetingCodes = todayCredentials.optJSONArray(accountId) ?: return
        val newMeetingCodes = JSONArray()
        for (index in 0 until oldMeetingCodes.length()) {
            val meetingCode = oldMeetingCodes.optString(index)
            if (meetingCode != identity.meetingCode) {
                newMeetingCodes.put(meetingCode)
            }
        }
        // An account whose last code is removed loses its key entirely instead of keeping an empty
        // array.
        if (newMeetingCodes.length() == 0) {
            todayCredentials.remove(accountId)
        } else {
            todayCredentials.put(accountId, newMeetingCodes)
        }
        root.put(dateKey, todayCredentials)
        SpUtils.putString(KEY_CREDENTIALS, root.toString())
    }

    /**
     * Example: stored keys D1 and D2 with today being D2 removes D1, rewrites storage once and
     * returns D2's map; if today is absent, the third element is a new empty object.
     */
    private fun readTodayData(): Triple<JSONObject, String, JSONObject> {
        val credentials = readRoot()
        val dateKey = todayKey()
        val expiredDateKeys = credentials.keys().asSequence()
            .filter { it != dateKey }
            .toList()
        for (expiredDateKey in expiredDateKeys) {
            credentials.remove(expiredDateKey)
        }
        if (expiredDateKeys.isNotEmpty()) {
            SpUtils.putString(KEY_CREDENTIALS, credentials.toString())
            LePlayLog.i(TAG, "removed expired meeting credentials")
        }
        return Triple(credentials, dateKey, credentials.optJSONObject(dateKey) ?: JSONObject())
    }

    private fun readRoot(): JSONObject {
        // Unparsable stored text yields an empty object; the bad string stays in storage until a
        // later save or remove overwrites it.
        return runCatching { JSONObject(SpUtils.getString(KEY_CREDENTIALS, "{}")) }
            .getOrElse {
                LePlayLog.w(TAG, "invalid credential cache, reset: ${it.message}")
                JSONObject()
            }
    }

    private fun currentUserId(): String {
        // Returns empty when not logged in, which every public method treats as having no account.
        return if (SpUtils.getBoolean("is_login", false)) {
            SpUtils.getString("user_id", "")
        } else {
            ""
        }
    }

    private fun todayKey(): String {
        // The key follows the device clock in SimpleDateFormat's default time zone, so entries
        // expire at local midnight.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private val Identity.isComplete: Boolean
        get() = meetingCode.isNotEmpty()

    private fun Identity.missingReason(accountId: String): String {
        // Account emptiness is checked first, so when both values are empty the reason given is
        // account empty.
        return when {
            accountId.isEmpty() -> "account empty"
            meetingCode.isEmpty() -> "meeting code empty"
            else -> "identity incomplete"
        }
    }

    private fun JSONArray.contains(value: String): Boolean {
        for (index in 0 until length()) {
            if (optString(index) == value) {
                return true
            }
        }
        return false
    }

}
