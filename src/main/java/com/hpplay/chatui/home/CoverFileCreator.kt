/*
 * Builds a video cover file by delegating to the shared carousel controller.
 */
package com.hpplay.chatui.home

import android.content.Context
import java.io.File

internal object CoverFileCreator {
    suspend fun create(context: Context, path: String): File =
        CloudCarouselController.instance.createVideoCover(context, path)
}
