/*
 * Event tagged as connect or cast, with a cast type defaulting to 0.
 */
package com.hpplay.waterrabbit.event

class CastContentEvent(var type: Int, var castType: Int = 0) {
    companion object {
        const val CONNECT_EVENT = 1
        const val CAST_EVENT = 2
    }
}
