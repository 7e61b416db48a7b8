/*
 * Pairs a verification picture's nullable id with its image URL.
 */
package com.hpplay.happycast.view.widget

data class VerifyPictureBean(
    val id: String?,
    val picUrl: String?
)
