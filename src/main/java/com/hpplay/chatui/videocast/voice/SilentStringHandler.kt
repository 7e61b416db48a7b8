/*
 * A (String) -> Unit lambda that does nothing. It is a separate object from the other string
 * no-ops.
 */
package com.hpplay.chatui.videocast.voice

val SilentStringHandler: (String) -> Unit = { }
