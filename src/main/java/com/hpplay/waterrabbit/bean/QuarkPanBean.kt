/*
 * Mutable record that Android can pass around as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the eight fields in the same order and with the same types. The CREATOR
 * companion rebuilds each instance through that constructor.
 */
package com.hpplay.waterrabbit.bean

import android.os.Parcel
import android.os.Parcelable

class QuarkPanBean:Parcelable {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var link: String? = null
    var icon: String? = null
    var background: String? = null
    var server_mtime:Long=0
    var iconUrl:String ?=null
    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString and readString carry nulls, so the nullable strings keep their null values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(link)
        dest.writeString(icon)
        dest.writeString(background)
        dest.writeLong(server_mtime)
        dest.writeString(iconUrl)
    }

    constructor()

    /**
     * Reads in exactly the write order; a field added in one method must go at the same position
     * in the other.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        content = parcel.readString()
        link = parcel.readString()
        icon = parcel.readString()
        background = parcel.readString()
        server_mtime = parcel.readLong()
        iconUrl = parcel.readString()
    }

    /**
     * Because the companion is named CREATOR, Kotlin emits the static CREATOR field that
     * Parcelable unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<QuarkPanBean> {
        override fun createFromParcel(parcel: Parcel): QuarkPanBean {
            return QuarkPanBean(parcel)
        }

        override fun newArray(size: Int): Array<QuarkPanBean?> {
            return arrayOfNulls(size)
        }

    }
}
