/*
 * Pairs a DeskFileBean with a checked flag that is false unless given.
 */
package com.hpplay.waterrabbit.bean

data class UserFileBean(
    var fileBean: DeskFileBean,
    var isChecked: Boolean = false
)
