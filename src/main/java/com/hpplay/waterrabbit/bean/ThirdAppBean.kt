/*
 * Holds an app entry's display and launch fields, all nullable, none defaulted.
 */
package com.hpplay.waterrabbit.bean

data class ThirdAppBean(
    val id: String?,
    val icon: String?,
    val title: String?,
    val image: String?,
    val packageName: String?,
    val scheme: String?,
    val appid: String?,
    val url: String?
)
