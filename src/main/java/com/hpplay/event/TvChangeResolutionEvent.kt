/*
 * Event carrying a nullable resolution string; the constants give it as width*height values.
 */
package com.hpplay.event

class TvChangeResolutionEvent(var resolution: String?) {
    companion object {
        const val TV_RESOLUTION_720P = "1280*720"
        const val TV_RESOLUTION_1080P = "1920*1080"
    }
}
