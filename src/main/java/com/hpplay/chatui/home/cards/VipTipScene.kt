/*
 * Enumerates the scenes a VIP tip can belong to. The album cloud carousel also has a separate
 * no-rights variant with its own key.
 */
package com.hpplay.chatui.home.cards

/**
 * VIP 提示的业务场景枚举，每个场景持有一份 [resourceKey]。
 */
enum class VipTipScene(val resourceKey: String) {
    MIRROR("mirrorCast"),

    DLNA_MIRROR("dlnaMirrorCast"),

    DOCUMENT("documentCast"),

    ALBUM("albumCast"),

    FRIEND_SCREEN_SHARE("friendScreenShare"),

    MEETING("meetingCast"),

    ALBUM_CLOUD_CAROUSEL("albumCloudCarousel"),

    ALBUM_CLOUD_CAROUSEL_NO_RIGHTS("albumCloudCarouselNoRights"),
}
