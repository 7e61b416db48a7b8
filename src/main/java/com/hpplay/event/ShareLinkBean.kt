/*
 * Parcelable record of a shared link's id, name, URL, etag and integer type. writeToParcel
 * flattens an instance, and CREATOR rebuilds it through the secondary constructor, so both must
 * handle the fields in the same order.
 */
package com.hpplay.event

import android.os.Parcel
import android.os.Parcelable

/**
 *  "name": "Screenshot_20140716-143612.png",
 *  "url": "http://localhost:18019/get/Android001/Screenshot_20140716-143612.png",
 *  "etag": "1.1"
 */
data class ShareLinkBean(
    var id: String?,
    var name: String?,
    var url: String?,
    var etag: String?,
    var type: Int = 0
) : Parcelable {
    /**
     * Reads four nullable strings and then an int, in exactly the order writeToParcel writes them;
     * any change to one side must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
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

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it.
     */
    companion object CREATOR : Parcelable.Creator<ShareLinkBean> {
        override fun createFromParcel(parcel: Parcel): ShareLinkBean {
            return ShareLinkBean(parcel)
        }

        override fun newArray(size: Int): Array<ShareLinkBean?> {
            return arrayOfNulls(size)
        }
    }
}
