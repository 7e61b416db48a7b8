package com.hpplay.chatui.home

/** Resets the photo cast using its default arguments. */
internal object PhotoCastStopAction : () -> Unit { override fun invoke() { PhotoCastController.resetPhotoCast() } }
