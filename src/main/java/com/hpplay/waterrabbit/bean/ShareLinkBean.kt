/*
 * Makes a share link record Parcelable so it can pass between Android components: writeToParcel
 * writes the five fields, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.hpplay.waterrabbit.bean

import android.os.Parcel
import android.os.Parcelable

data class ShareLinkBean(var id : String?,
                         var name : String?,
                         var url : String?,
                         var etag : String?,
                         var type : Int = 0) : Parcelable {
    /**
     * Reads must follow the write order id, name, url, etag, type; swapping any two string reads
     * would silently mix up fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(etag)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareLinkBean> {
        override fun createFromParcel(parcel: Parcel): ShareLinkBean {
            return ShareLinkBean(parcel)
        }

        override fun newArray(size: Int): Array<ShareLinkBean?> {
            return arrayOfNulls(size)
        }
    }
}
