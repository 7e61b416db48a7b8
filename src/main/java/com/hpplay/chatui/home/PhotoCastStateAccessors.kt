package com.hpplay.chatui.home

import androidx.compose.runtime.State

/** Reads of the photo cast state that the home holds. */
internal fun currentPhotoState(state: State<PhotoCastController.CastState>): PhotoCastController.CastState = state.value
