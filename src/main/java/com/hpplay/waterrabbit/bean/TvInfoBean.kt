/*
 * Carries nullable text fields and four integer type codes, all mutable and with no defaults.
 */
package com.hpplay.waterrabbit.bean

data class TvInfoBean(

    var id: String?,

    var icon: String?,

    var brandName: String?,

    var name: String?,

    var platformType: Int,

    var platformTypeGroup: Int,

    var terminalType: Int,

    var type: Int,
)
