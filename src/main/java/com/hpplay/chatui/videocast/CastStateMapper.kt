/*
 * Converts an Ended cast state into a Casting state that keeps its title, subtitle and bridge
 * name, leaves the cast text fields empty and sets both keyboard flags to true; any other state is
 * returned unchanged.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.videocast.VideoCastController.CastState

object CastStateMapper {
    @JvmStatic
    fun mapState(current: CastState): CastState {
        return when {
            current is CastState.Ended -> CastState.Casting(
                title = current.title,
                subtitle = current.subtitle,
                castBridgeTargetName = current.bridgeName,
                castTitle = "",
                lastAction = "",
                lastUpdated = "",
                mainPageKeyboardLocked = true,
                fullscreenKeyboardEnabled = true,
                skipEndSignalReason = if (current.appCast) "app_ctrl" else "movie_push",
                appCast = current.appCast
            )
            else -> current
        }
    }
}
