/*
 * Listener for mirroring start, stop, pause and resume events.
 */
package com.hpplay.waterrabbit.callback

interface  CastScreenCallback {
    fun onMirrorStart()
    fun onMirrorStop()
    fun onMirrorPause()
    fun onMirrorResume()
}
