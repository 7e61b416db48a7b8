package com.hpplay.chatui.home

import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.core.CastCoordinator.CastKind

/** Cast kinds taken over by a mirror or video cast: MIRROR and VIDEO, plus PHOTO while the mirror album is active. */
internal object MirrorVideoKindsProvider : () -> Set<CastCoordinator.CastKind> { override fun invoke(): Set<CastCoordinator.CastKind> =
        if (PhotoCastController.isMirrorAlbumActive()) setOf(CastKind.MIRROR, CastKind.VIDEO, CastKind.PHOTO) else setOf(CastKind.MIRROR, CastKind.VIDEO) }
