/*
 * Asks the cast controller for a relative seek of -10.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object SeekBackwardAction : () -> Unit { override fun invoke() = PhotoCastController.seekRelative(-10) }
