/*
 * Holds private constants for the log tag, preferences file, storage key and history cap.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

internal object VideoHistoryConstants {
    private const val TAG = "VideoHistoryRepo"
    private const val PREFS_NAME = "video_history"
    private const val KEY_ITEMS = "items"
    private const val MAX_ITEMS = 30
}
