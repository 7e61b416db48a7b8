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
    var resourceType: Int = 0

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
        resourceType = parcel.readInt()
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
        parcel.writeInt(resourceType)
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
