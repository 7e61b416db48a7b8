/*
 * Describes one configured row entry: a type code plus label, image, size and text fields, with
 * every field but type defaulted.
 */
package com.hpplay.waterrabbit.bean.configui

/**
 * When loadConfig parses cached JSON, Gson skips this constructor, so keys missing from the JSON
 * leave strings null and numbers 0, not the defaults.
 */
class RowItem(
    val type: Int,
    val name: String = "",
    val localImageResource: Int = 0,
    val img: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val isInput: Int = 0,
    val icon: String = "",
    val tip: String = "",
    val ext: String = ""
){
    /** The built-in rows name the local art and its size tag, imgWidth and imgHeight. */
    constructor(type: Int, name: String, tag: Int, imgWidth: Int, imgHeight: Int, ext: String = "") :
        this(type, name, localImageResource = tag, width = imgWidth, height = imgHeight, ext = ext)

    /**
     * Codes for type: 0 to 15 in sequence, then TYPE_ALL_FEATURES set apart at 99.
     */
    companion object {
        const val TYPE_NONE = 0
        const val TYPE_MIRROR = 1
        const val TYPE_ALBUM = 2
        const val TYPE_SHARE_SCREEN = 3
        const val TYPE_NET_DISK = 4
        const val TYPE_FILE = 5
        const val TYPE_WEB = 6
        const val TYPE_WALLPAPER = 7
        const val TYPE_MOVIE = 8
        const val TYPE_CREATE_MEETING = 9
        const val TYPE_JOIN_MEETING = 10
        const val TYPE_WEBSITE_VIDEO = 11
        const val TYPE_APP_MIRROR = 12
        const val TYPE_VIDEO_CAST = 13
        const val TYPE_APP_CAST = 14
        const val TYPE_PHONE_TO_PC = 15
        const val TYPE_ALL_FEATURES = 99
    }

}
