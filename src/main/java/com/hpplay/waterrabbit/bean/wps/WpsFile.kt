/*
 * One file: fname, fsize, ctime, its FileId and an isChecked flag.
 */
package com.hpplay.waterrabbit.bean.wps

data class WpsFile(
    var fname: String,
    var fsize: Long,
    var ctime: Long,
    var id: FileId,
    var isChecked: Boolean,
)
