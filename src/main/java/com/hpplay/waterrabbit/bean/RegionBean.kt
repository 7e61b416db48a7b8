/*
 * Mutable region record; city is non-null, and every part defaults to empty.
 */
package com.hpplay.waterrabbit.bean

data class RegionBean(
    var city: String = "",
    var county: String? = "",
    var nation: String? = "",
    var province: String? = ""
)
