/*
 * Holds one list entry's name, image URL, description, type name, leboHotval and mediaId.
 */
package com.hpplay.waterrabbit.bean

class ListData(
    var name: String,
    var imageUrl: String,
    var description: String,
    var typeName: String,
    var leboHotval: Int,
    var mediaId: String,
)
