/*
 * Describes one web video with its page and playable addresses, title, name and an optional
 * ChildData list, and copies it through an Android Parcel. Four strings come first, then a
 * list-presence flag, the size and the entries; CREATOR reads that same sequence back, so both
 * sides must change together.
 */
package com.hpplay.happycast.search.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class WebVideoBean(
    /**
     * 地址
     */
    var pageUrl: String,
    /**
     * 视频实际地址
     */
    var playUrl: String,
    /**
     * 标题
     */
    var title: String,
    /**
     * 名字
     */
    var name: String,

    /**
     * 子数据
     */
    var playList: ArrayList<ChildData>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageUrl)
        parcel.writeString(playUrl)
        parcel.writeString(title)
        parcel.writeString(name)
        // A leading 0 marks a null list, so null and empty stay distinct: an empty list writes 1
        // and then size 0.
        if (playList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playList!!.size)
            (playList!!).forEach {
                // Entries are written inline with no marker of their own, so the reader depends on
                // the size written just before.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebVideoBean> = object : Parcelable.Creator<WebVideoBean> {
            override fun createFromParcel(parcel: Parcel): WebVideoBean {
                return WebVideoBean(
                    pageUrl = parcel.readString()!!,
                    playUrl = parcel.readString()!!,
                    title = parcel.readString()!!,
                    name = parcel.readString()!!,
                    playList = if (parcel.readInt() == 0) null else ArrayList<ChildData>().apply {
                        // With size 2 the loop reads pageUrl, name and select twice, once per
                        // entry.
                        val size = parcel.readInt()
                        (0 until size).forEach { _ ->
                            add(ChildData.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<WebVideoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
