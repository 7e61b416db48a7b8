/*
 * Immutable tab type and title pair, compared by value.
 */
package com.hpplay.happycast.model.entity

data class TabData(
    val type: String,
    val title: String
)
