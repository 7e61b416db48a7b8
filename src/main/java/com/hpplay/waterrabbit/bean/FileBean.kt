/*
 * Holds a required link plus optional domain and name fields that default to null.
 */
package com.hpplay.waterrabbit.bean

data class FileBean(
    var link: String,
    var domain: String? = null,
    var name: String? = null,
    var originalName: String? = null
)
