package com.hpplay.waterrabbit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One app of the hot-play and app-cast cards: how it is shown (name, icon) and how it is opened
 * (openType "1" opens it as a DMR app by package, scheme or app link, else its website).
 * Parcelable, since it travels as the "appData" extra of the wx/scheme intents.
 */
class NewHotPlayDataBean() : Parcelable {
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
    /** Card texts and art of the hot-play lists. */
    var displayDescription: String? = null
    var displayStatusName: String? = null
    var hdCoverImg: String? = null
    var hotScore: String? = null
    var tags: String? = null
    /** A match card: start time "yyyy-MM-dd HH:mm:ss", status 1 not started, 2 live, 3 over. */
    var matchStartTime: String? = null
    var matchStatus: Int = 0
    var teamA: String? = null
    var teamAImg: String? = null
    var teamAScore: String? = null
    var teamB: String? = null
    var teamBImg: String? = null
    var teamBScore: String? = null

    /** Set by the card views on the item whose description is shown; not part of the server's data. */
    @get:JvmName("getShowDesc")
    var isShowDesc: Boolean = false

    /** Set on a search result that is cast as media data; not part of the server's data. */
    var isFromMediaData: Boolean = false

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        appId = parcel.readString()
        appName = parcel.readString()
        appIcon = parcel.readString()
        openType = parcel.readString()
        androidPackage = parcel.readString()
        androidScheme = parcel.readString()
        androidAppLink = parcel.readString()
        officialWebsiteAddress = parcel.readString()
        androidOtherScheme = parcel.readString()
        title = parcel.readString()
        description = parcel.readString()
        type = parcel.readString()
        thirdPartyMediaId = parcel.readString()
        appLink = parcel.readString()
        buySceneCode = parcel.readString()
        middlePageBgImg = parcel.readString()
        appBackgroundImg = parcel.readString()
        resourceType = parcel.readInt()
        displayStatus = parcel.readInt()
        isShowDesc = parcel.readInt() == 1
        isFromMediaData = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(appId)
        parcel.writeString(appName)
        parcel.writeString(appIcon)
        parcel.writeString(openType)
        parcel.writeString(androidPackage)
        parcel.writeString(androidScheme)
        parcel.writeString(androidAppLink)
        parcel.writeString(officialWebsiteAddress)
        parcel.writeString(androidOtherScheme)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(thirdPartyMediaId)
        parcel.writeString(appLink)
        parcel.writeString(buySceneCode)
        parcel.writeString(middlePageBgImg)
        parcel.writeString(appBackgroundImg)
        parcel.writeInt(resourceType)
        parcel.writeInt(displayStatus)
        parcel.writeInt(if (isShowDesc) 1 else 0)
        parcel.writeInt(if (isFromMediaData) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "NewHotPlayDataBean(id=$id, appId=$appId, appName=$appName, openType=$openType, androidPackage=$androidPackage)"
    }

    companion object CREATOR : Parcelable.Creator<NewHotPlayDataBean> {
        override fun createFromParcel(parcel: Parcel): NewHotPlayDataBean = NewHotPlayDataBean(parcel)

        override fun newArray(size: Int): Array<NewHotPlayDataBean?> = arrayOfNulls(size)
    }
}
