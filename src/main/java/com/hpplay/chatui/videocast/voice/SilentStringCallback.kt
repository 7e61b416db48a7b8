/*
 * A (String) -> Unit lambda that does nothing with the string it receives.
 */
package com.hpplay.chatui.videocast.voice

val SilentStringCallback: (String) -> Unit = { }
