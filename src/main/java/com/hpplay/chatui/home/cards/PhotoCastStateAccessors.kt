package com.hpplay.chatui.home.cards

import androidx.compose.runtime.State
import com.hpplay.chatui.home.PhotoCastController

/** Reads of the photo cast state that the cards hold. */
internal fun readPhotoState(state: State<PhotoCastController.CastState>): PhotoCastController.CastState = state.value

internal fun currentCastState(state: State<PhotoCastController.CastState>): PhotoCastController.CastState = state.value
