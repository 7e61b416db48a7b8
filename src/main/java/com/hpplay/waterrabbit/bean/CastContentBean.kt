/*
 * Pairs an Int icon with a title; equality compares both fields.
 */
package com.hpplay.waterrabbit.bean

data class CastContentBean(
    var icon: Int,
    var title: String
)
