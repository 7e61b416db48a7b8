/*
 * Holds one selectable entry (page address, name, selected flag) and copies it through an Android
 * Parcel; writeToParcel and CREATOR must keep the same field order.
 */
package com.hpplay.happycast.search.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class ChildData(
    /**
     * 地址
     */
    var pageUrl: String,
    /**
     * 名字
     */
    var name: String,

    /**
     * 是否为当前选中的
     */
    var select: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageUrl)
        parcel.writeString(name)
        // The boolean is stored as 1 or 0, and createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildData> = object : Parcelable.Creator<ChildData> {
            override fun createFromParcel(parcel: Parcel): ChildData {
                // Reading a null string throws here, since both string properties are non-null.
                return ChildData(
                    pageUrl = parcel.readString()!!,
                    name = parcel.readString()!!,
                    select = (parcel.readInt()) != 0
                )
            }

            override fun newArray(size: Int): Array<ChildData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
