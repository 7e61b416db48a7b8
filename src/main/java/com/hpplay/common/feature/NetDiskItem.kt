/*
 * One net disk entry; every field except link defaults to an empty string or zero.
 */
package com.hpplay.common.feature

data class NetDiskItem(
    val link: String,
    val coverUrl: String = "",
    val title: String = "",
    val id: String = "",
    val content: String = "",
    val icon: String = "",
    val background: String = "",
    val serverMtime: Long = 0L,
) {
    init {
        // Whitespace-only links also fail here.
        require(link.isNotBlank()) { "net disk item link must not be blank" }
    }
}
