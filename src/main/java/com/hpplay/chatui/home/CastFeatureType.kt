/*
 * Maps each cast feature to the string id that getFeatureId returns; several features can share
 * one id.
 */
package com.hpplay.chatui.home

 enum class CastFeatureType(private val featureId: String) {
    MIRROR("mirror_cast"),
    PHOTO("photo_cast"),
    WALLPAPER("wallpaper_cast"),
    NET_DISK("netdisk_cast"),
    DOC("file_cast"),
    VIDEO("video_cast"),
    APP("app_cast"),
    SINGLE_APP("single_app_cast"),
    MEETING("meeting_cast"),
    WEB("cast_url"),
    WEB_VIDEO("website_video"),
    /**
     * FRIEND and FRIEND_VIEW share "share_screen", so getFeatureId alone cannot tell them apart.
     */
    FRIEND("share_screen"),
    FRIEND_VIEW("share_screen");

    fun getFeatureId(): String = featureId
}
