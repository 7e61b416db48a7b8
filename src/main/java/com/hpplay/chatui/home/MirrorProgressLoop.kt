package com.hpplay.chatui.home

import kotlinx.coroutines.delay

/**
 * Polls the mirror video view twice a second while [path] is the current item of the
 * active mirror album. Each round reports the play/pause state and the progress. Once the
 * view signals the end, it reports the end of playback and the loop stops.
 */
internal suspend fun mirrorProgressLoop(path: String) {
    while (true) {
        val ctrl = PhotoCastController
        // Exits once the mirror album is inactive or the user has moved to another item, so a
        // stale loop never reports for a path that is no longer shown.
        if (!ctrl.isMirrorAlbumActive || PhotoCastController.mutableState.value.currentPath != path) return
        val view = PhotoCastController.mirrorView ?: return
        // Duration and position are read before the end check, so the end report carries the last
        // duration.
        val cacheDuration = view.duration
        val playPosition = view.currentPosition
        if (view.isPrepared) {
            // Playback is over: hand the final value over and stop polling.
            ctrl.onMirrorVideoEnded(path, cacheDuration)
            return
        }
        if (view.isVideoPlaying) ctrl.onVideoResumed(path) else ctrl.onVideoPaused(path)
        ctrl.updateVideoProgress(path, cacheDuration, playPosition)
        // 500 ms gives the twice-a-second polling rate.
        delay(500L)
    }
}
