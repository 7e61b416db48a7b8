/*
 * Holds the member constants and turns raw server fields into one status code. checkMemberType
 * maps the identity, expiry and level strings to a level constant or a negative status, and
 * isFreeAD tests that code against FREE_AD.
 */
package com.hpplay.member

const val RIGHT_NULL = 0
const val RIGHT_TRY = 1
const val RIGHT_VIP = 2

const val EXPIRED = -1
const val NEW_USER = -2
const val LOG_OUT = -3
const val UNKNOWN = -4

val IDENTITY_NON_VIP = "1"
val IDENTITY_VIP = "2"
// 账号冲突
const val CODE_LOGIN_TV_NUM_CONFLICT = 306

const val MEMBER_TYPE_ALL_PLATFORM = "0"
const val MEMBER_TYPE_SMALL_SCREEN = "1"
const val MEMBER_TYPE_BIG_SCREEN = "2"
const val MEMBER_TYPE_SDK = "3"
const val MEMBER_TYPE_COMPANY = "5"

// 登录类型： 1.超级VIP  2.企业VIP
const val AUTH_LOGIN_TYPE_SVIP = 1
const val AUTH_LOGIN_TYPE_COMPANY_SVIP = 2

// 会员等级
const val FREE_AD = 2
const val BASIC_VIP = 3
const val SENIOR_VIP = 4
const val SUPER_VIP = 5

fun checkMemberType(
    identity: String?,
    expiredTime: String?,
    memberTypeLevel: String?
): Int {
    // A non-VIP with no expiry text is NEW_USER, and one with any expiry text is EXPIRED. A VIP
    // whose level is not "2" to "5", or is null, gets UNKNOWN.
    if (identity == IDENTITY_NON_VIP) {
        return if (expiredTime.isNullOrEmpty()) NEW_USER else EXPIRED
    } else if (identity == IDENTITY_VIP
        && memberTypeLevel != null
    ) {
        return when (memberTypeLevel) {
            FREE_AD.toString() -> FREE_AD
            BASIC_VIP.toString() -> BASIC_VIP
            SENIOR_VIP.toString() -> SENIOR_VIP
            SUPER_VIP.toString() -> SUPER_VIP
            else -> UNKNOWN
        }
    }
    return UNKNOWN
}

/**
 * True for every level from FREE_AD up, e.g. SUPER_VIP 5; every negative status code gives false.
 */
fun isFreeAD(type: Int): Boolean {
    return type >= FREE_AD
}
