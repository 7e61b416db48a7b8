/*
 * Holds one nullable id; being a data class, it compares by value.
 */
package com.hpplay.waterrabbit.bean

data class ScoreBean(
    var id: String?,
)
