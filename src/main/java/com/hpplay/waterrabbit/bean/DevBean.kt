/*
 * Carries a device record through an Android Parcel, writing and reading its fields in one fixed
 * order.
 */
package com.hpplay.waterrabbit.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DevBean(
        var createTime: String = "",
        var euid: String?,
        var id: String = "",
        var name: String?,
        var remark: String?,
        var uuid: String? = "",
        var updateTime: String? = ""
) : Parcelable {


    /**
     * createFromParcel reads these positionally, so any reordering or added field here must be
     * mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        parcel.writeString(euid)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(remark)
        parcel.writeString(uuid)
        parcel.writeString(updateTime)

    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DevBean> {
        override fun createFromParcel(parcel: Parcel): DevBean {
            // createTime and id are non-null properties, so they were written non-null and the !!
            // holds; uuid and updateTime may return null despite their empty defaults.
            return DevBean(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DevBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DevBean> = Creator()
    }
}
