/*
 * Optional message event whose type defaults to desk stream parameters.
 */
package com.hpplay.waterrabbit.event

class FpsMsgEvent(var type: Int = TYPE_DESK_STREAM_PARAMS, var msg: String? = null) {
    companion object {
        const val TYPE_DESK_STREAM_PARAMS = 1
    }
}
