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

    override fun toString(): String {
        return "NewHotPlayDataBean(id=$id, appId=$appId, appName=$appName, openType=$openType, androidPackage=$androidPackage)"
    }
}
