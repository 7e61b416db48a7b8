/*
 * Event whose state is expected to be PAUSE, RESUME or STOP.
 */
package com.hpplay.event

class MirrorStateControlEvent(val state: Int) {//1 暂停 2继续 3停止
    companion object{
        const val PAUSE=1
        const val RESUME=2
        const val STOP=3
    }
}
