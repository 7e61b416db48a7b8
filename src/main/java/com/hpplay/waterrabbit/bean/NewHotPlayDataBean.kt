package com.hpplay.waterrabbit.bean

/**
 * One app of the hot-play and app-cast cards: how it is shown (name, icon) and how it is opened
 * (openType "1" opens it as a DMR app by package, scheme or app link, else its website).
 */
class NewHotPlayDataBean {
    var id: String? = null
    var appId: String? = null
    var appName: String? = null
    var appIcon: String? = null
    var openType: String? = null
    var androidPackage: String? = null
    var androidScheme: String? = null
    var androidAppLink: String? = null
    var officialWebsiteAddress: String? = null
    var androidOtherScheme: String? = null
    var title: String? = null
    var description: String? = null
    var type: String? = null
    var thirdPartyMediaId: String? = null
    /** What a search result is: 2 a net-disk share (appLink), 3 a video guide (appLink), 5 a media page (thirdPartyMediaId). */
    var resourceType: Int = 0
    var appLink: String? = null
    var coverImg: String? = null
    var channelName: String? = null
    var displayStatus: Int = 0
    var buySceneCode: String? = null
    var middlePageBgImg: String? = null
    var appBackgroundImg: String? = null

    /** Set by the card views on the item whose description is shown; not part of the server's data. */
    var isShowDesc: Boolean = false

    /** Set on a search result that is cast as media data; not part of the server's data. */
    var isFromMediaData: Boolean = false

    override fun toString(): String {
        return "NewHotPlayDataBean(id=$id, appId=$appId, appName=$appName, openType=$openType, androidPackage=$androidPackage)"
    }
}
