/*
 * A (Float) -> Unit lambda that ignores its value, for places where a float callback is required.
 */
package com.hpplay.chatui.videocast.voice

val SilentFloatHandler: (Float) -> Unit = { }
