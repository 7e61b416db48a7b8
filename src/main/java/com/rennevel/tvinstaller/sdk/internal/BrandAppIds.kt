package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.Brand

/**
 * Per-brand vendor AppId. The SDK treats AppId as a fixed brand-level
 * constant; [Brand.UNKNOWN] has no AppId and maps to `null`.
 */
internal object BrandAppIds {
    /**
     * Exhaustive `when` with no else branch, so adding a Brand value will not compile until it
     * gets an AppId or an explicit null here.
     */
    fun forBrand(brand: Brand): Int? = when (brand) {
        Brand.KONKA -> 22203
        Brand.HISENSE -> 10930
        Brand.LETV -> 2006
        Brand.TCL -> 10864
        Brand.XIAOMI -> 2011
        Brand.HAIER -> 17987
        Brand.SONY -> 11388
        Brand.CHANGHONG -> 10518
        Brand.SKYWORTH -> 2010
        Brand.UNKNOWN -> null
    }

    /**
     * Flat list of every AppId the SDK currently knows about, in [Brand]
     * declaration order. Null AppIds are omitted.
     */
    val allAppIds: List<Int> = Brand.values().mapNotNull { forBrand(it) }
}
