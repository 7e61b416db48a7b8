package com.bytedance.sdk.commonsdk.biz.proguard.parcelable

import android.os.Parcelable

/**
 * getDeclaredField finds only a CREATOR declared on T itself, not an inherited one. A null or
 * non-Creator value throws IllegalArgumentException.
 */
object CreatorFinder {
    /**
     * Reads the static `CREATOR` field of [T] by reflection.
     */
    @JvmStatic
    inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> = T::class.java.getDeclaredField("CREATOR").let { field -> field.get(null) as? Parcelable.Creator<T> }
            ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
