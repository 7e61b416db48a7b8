package com.hpplay.happycast.share

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The screen-share resolutions the user can pick, and the label of the one in use (published to the
 * friend-cast card). A resolution is known by its height: 480P, 720P or 1080P.
 */
object ResolutionConfig {
    class Option(val width: Int, val height: Int) {
        val label: String get() = "${height}P"
    }

    val options = listOf(Option(854, 480), Option(1280, 720), Option(1920, 1080))

    val DEFAULT = options[1]

    private val current = MutableStateFlow(DEFAULT.label)

    val currResolution: StateFlow<String> = current

    /** The label of width x height: the height with a "P", so 1920x1080 reads "1080P" (width is not needed). */
    fun labelOf(width: Int, height: Int): String = "${height}P"

    internal fun publish(label: String) {
        current.value = label
    }
}
