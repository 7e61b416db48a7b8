package com.hpplay.waterrabbit.bean

/**
 * The server's answer for a document stored for the online editor: its link.
 */
data class DocFileBean(
    var url: String? = null,
    var fileId: String? = null
)
