/*
 * Holds an open_id and union_id pair, compared by value.
 */
package com.hpplay.waterrabbit.bean.wps

data class UserId(
    var open_id: String,
    var union_id: String,
)
