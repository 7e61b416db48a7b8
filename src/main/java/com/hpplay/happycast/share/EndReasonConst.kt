/*
 * Holds integer codes for why something ended; the values skip 5, 6 and 8, so they are not
 * sequential indices.
 */
package com.hpplay.happycast.share

object EndReasonConst {
    const val END_REASON_NORMAL = 1
    const val END_REASON_BY_MANAGER = 2
    const val END_REASON_BY_SERVER = 3
    const val END_REASON_BY_EXCEPTION = 4
    const val END_REASON_BY_KICK = 7
    const val END_REASON_BY_SEC_CONTROLLER = 9
}
