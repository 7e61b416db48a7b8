/*
 * Mutable resource record with an event type and body; only icon and eventType are non-null.
 */
package com.hpplay.waterrabbit.bean

data class ResourceBean(
    var id: String?,
    var title: String?,
    var descInfo: String?,
    var icon: String,
    var image: String?,
    var eventType: Int,
    var eventBody: String?,
    var remark: String?,
    var code: String?
)
