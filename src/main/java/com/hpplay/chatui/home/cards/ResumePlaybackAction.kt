/*
 * When invoked, calls PhotoCastController.volumeDown and does nothing else.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object ResumePlaybackAction : () -> Unit { override fun invoke() = PhotoCastController.volumeDown() }
