/*
 * Waits 1.5 seconds and then asks the Lelink SDK to play the given media, but only if the shared
 * UI state is still in STARTING. After sending the request, it starts a watchdog on the
 * controller's scope in place of any earlier start job. If the phase is still STARTING when the
 * watchdog fires, it reports a timeout failure and sets the state to ERROR.
 */
package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.DramaInfoBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun startPlaylist(
    beans: Array<DramaInfoBean>,
    bean: DramaInfoBean,
    state: CloudCarouselController.UiState,
    info: LelinkPlayerInfo,
    controller: CloudCarouselController,
) {
    // 延迟 1.5 秒后再开始推流
    delay(1500)
    // The phase is read again after the delay, so if anything moved it off STARTING during the
    // wait, no play request is sent.
    if ((CloudCarouselController.getStateFlowRef().value as CloudCarouselController.UiState).getPhaseState() != CloudCarouselController.Phase.STARTING) return

    LePlayLog.i("CloudCarousel", "start mixed playlist: items=${beans.size} start=${bean.dramaId} interval=${state.getIntervalSecs()}")
    LelinkSourceSDK.getInstance().startPlayMedia(info)

    CloudCarouselController.setPlayJob(null)

    // 启动确认超时：30 秒后仍处于 STARTING 则判定失败
    val startJob = CloudCarouselController.getStartJob()
    // The earlier watchdog is cancelled first so that an old timer cannot fail a newer start
    // attempt.
    startJob?.cancel()

    CloudCarouselController.setStartJob(CloudCarouselController.getScope().launch {
        delay(30000L)
        val value3 = CloudCarouselController.getStateFlowRef().value as CloudCarouselController.UiState
        if (value3.getPhaseState() == CloudCarouselController.Phase.STARTING) {
            CloudCarouselController.failWithReason(controller, value3, "timeout")
            // This ERROR state is copied from value3, which was read before failWithReason ran.
            CloudCarouselController.getStateFlowRef().value = value3.copy(
                phase = CloudCarouselController.Phase.ERROR,
                message = "电视未确认播放，请重试"
            )
        }
    })
}
