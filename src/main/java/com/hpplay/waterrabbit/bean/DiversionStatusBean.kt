/*
 * Wraps a single integer status value in a data class.
 */
package com.hpplay.waterrabbit.bean

data class DiversionStatusBean(
        var status: Int
)
