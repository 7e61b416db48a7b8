/*
 * Holds a router action; channelId defaults empty and isNotify false.
 */
package com.hpplay.beans

data class RouterEventBean(
    var action: String,
    var channelId: String = "",
    var isNotify: Boolean = false
)
