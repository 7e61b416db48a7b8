/*
 * Wraps one nullable keyword string as an Android Parcelable: writeToParcel writes only words, and
 * CREATOR rebuilds the bean by reading that single string back. Any field added later must be
 * written and read in the same order on both sides.
 */
package com.hpplay.waterrabbit.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class KeyWordsBean(var words: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(words)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyWordsBean> = object : Parcelable.Creator<KeyWordsBean> {
            override fun createFromParcel(source: Parcel): KeyWordsBean {
                return KeyWordsBean(source.readString())
            }

            override fun newArray(size: Int): Array<KeyWordsBean?> {
                return arrayOfNulls(size)
            }

        }
    }
}
