/*
 * Holds the scanner's receive poll interval.
 */
package com.rennevel.tvinstaller.sdk.internal.scanner

internal object Constants {
    /** 每次收包最多等待的毫秒数，到点回到循环检查截止时间。 */
    const val POLL_MS = 300
}
