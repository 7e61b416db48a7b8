/*
 * Asks for a TV's state by user id and answers through a Boolean callback.
 */
package com.hpplay.helper

interface IRaceHelperProvider {
    fun checkTvState(uid: String, proxy: (Boolean) -> Unit)
}
