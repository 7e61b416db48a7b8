/*
 * Checks whether a TV is in a meeting and reports error, code, frame status and wait flag through
 * a callback.
 */
package com.hpplay.helper

interface ITvStatusManagerProvider {
    fun checkTvInMeeting(
        isShowLoading: Boolean,
        result: (isError: Boolean, errorCode: String?, frameStatus: Int, isTvWait: Boolean) -> Unit
    )
}
