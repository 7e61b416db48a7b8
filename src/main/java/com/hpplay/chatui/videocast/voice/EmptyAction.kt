/*
 * Shared no-argument lambda that does nothing, for places where an action must be supplied.
 */
package com.hpplay.chatui.videocast.voice

val EmptyAction = { }
