/*
 * Maps each Brand to a newly constructed BrandInstaller for that vendor and returns null for
 * Brand.UNKNOWN. Every call creates a fresh instance, so callers never share an installer object
 * through this factory.
 */
package com.rennevel.tvinstaller.sdk.internal

import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.brand.ChanghongBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.HaierBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.HisenseBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.KonkaBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.LetvBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.SkyworthBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.SonyBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.TclBrandInstaller
import com.rennevel.tvinstaller.sdk.brand.XiaomiBrandInstaller

internal object BrandInstallerFactory {
    /**
     * The when has no else branch, so adding a Brand constant fails to compile until it gets an
     * installer or an explicit null here.
     */
    fun forBrand(brand: Brand): BrandInstaller? = when (brand) {
        Brand.KONKA -> KonkaBrandInstaller()
        Brand.XIAOMI -> XiaomiBrandInstaller()
        Brand.LETV -> LetvBrandInstaller()
        Brand.TCL -> TclBrandInstaller()
        Brand.HAIER -> HaierBrandInstaller()
        Brand.HISENSE -> HisenseBrandInstaller()
        Brand.SONY -> SonyBrandInstaller()
        Brand.SKYWORTH -> SkyworthBrandInstaller()
        Brand.CHANGHONG -> ChanghongBrandInstaller()
        Brand.UNKNOWN -> null
    }
}
