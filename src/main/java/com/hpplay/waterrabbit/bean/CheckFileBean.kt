/*
 * Wraps a single nullable etag value; equality compares only it.
 */
package com.hpplay.waterrabbit.bean

data class CheckFileBean(
    var etag: String?,
)
