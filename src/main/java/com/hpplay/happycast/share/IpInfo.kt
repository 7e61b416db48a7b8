/*
 * Data holder for a location whose nation is fixed while province and city can be reassigned.
 */
package com.hpplay.happycast.share

data class IpInfo(
    val nation : String,
    var province : String,
    var city : String
)
