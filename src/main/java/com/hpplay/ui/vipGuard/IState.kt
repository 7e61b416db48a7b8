/*
 * Banner state contract; state defaults to "state_null" unless an implementation overrides it.
 */
package com.hpplay.ui.vipGuard

interface IState {
    fun setContent(args: Any?)
    val state: String
        get() = "state_null"
}
