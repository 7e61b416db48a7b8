package com.hpplay.chatui.home

/** True while the photo cast state is active. */
internal object PhotoCastStateCheck : () -> Boolean { override fun invoke(): Boolean = PhotoCastController.state.value.isActiveState() }
