package com.hpplay.chatui.home

import com.hpplay.chatui.cast.LelinkMirrorManager

/** The mirror counts as busy while it is active or its overlay is visible. */
internal object MirrorActiveCheck : () -> Boolean { override fun invoke() = LelinkMirrorManager.isActive.value || LelinkMirrorManager.mirrorVisible.value }
