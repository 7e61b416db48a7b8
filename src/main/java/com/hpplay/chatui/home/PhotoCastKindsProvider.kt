package com.hpplay.chatui.home

import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.core.CastCoordinator.CastKind

/** Cast kinds taken over by a photo cast: PHOTO, plus MIRROR while the mirror album is active. */
internal object PhotoCastKindsProvider : () -> Set<CastCoordinator.CastKind> { override fun invoke(): Set<CastCoordinator.CastKind> =
        if (PhotoCastController.isMirrorAlbumActive()) setOf(CastKind.PHOTO, CastKind.MIRROR) else setOf(CastKind.PHOTO) }
