/*
 * Holds a mutable list of app id strings, empty by default.
 */
package com.hpplay.waterrabbit.bean

data class TvChannelBean(
    var appIds: ArrayList<String> = ArrayList()
)
