/*
 * Immutable data class describing a file; every field may be null, and equality compares all six.
 */
package com.hpplay.waterrabbit.bean

data class MineFileBean(
    val fileId: String?,
    val fileName: String?,
    val fileType: String?,
    val fileUrl: String?,
    val parseUrl: String?,
    val etag: String?
) {
}
