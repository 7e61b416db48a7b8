/*
 * Carries a shared link's expiry, extended permissions, permission, URL and file id, and makes
 * them Parcelable so they can pass between Android components.
 */
package com.hpplay.waterrabbit.bean.wps

import android.os.Parcel
import android.os.Parcelable

data class WpsLinkBean(var expire_time: String?, //链接过期时间戳
                       var ext_perm_list: ArrayList<String>?, //扩展权限列表

                       val link_permission: String?, //链接权限
                       var link_url: String?, //外链地址
                       var sid: String? //文件id

) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Writes fields in the same order the parcel constructor reads them, so changing one order
     * without the other shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expire_time)
        parcel.writeStringList(ext_perm_list)
        parcel.writeString(link_permission)
        parcel.writeString(link_url)
        parcel.writeString(sid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<WpsLinkBean> {
        override fun createFromParcel(parcel: Parcel): WpsLinkBean {
            return WpsLinkBean(parcel)
        }

        override fun newArray(size: Int): Array<WpsLinkBean?> {
            return arrayOfNulls(size)
        }
    }


}
