/*
 * Holds a token value with its expire_at time kept as a string.
 */
package com.hpplay.waterrabbit.bean.wps

data class LinkToken(
    var value: String,
    var expire_at: String,
)
