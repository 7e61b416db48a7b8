/*
 * A (String) -> Unit lambda that ignores any string written to it. It is a separate object from
 * the other string no-ops.
 */
package com.hpplay.chatui.videocast.voice

val SilentStringSink: (String) -> Unit = { }
