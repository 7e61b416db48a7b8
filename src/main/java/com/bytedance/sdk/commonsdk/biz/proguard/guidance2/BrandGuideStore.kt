/*
 * Loads brand guides once from the BrandGuides.json classpath resource and looks them up by brand
 * name. If the resource is missing or cannot be parsed, the list stays empty and findBrand returns
 * its built-in default.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.builtins.ListSerializer
import com.bytedance.sdk.commonsdk.biz.proguard.placeholder2.Json

object BrandGuideStore {
    private val json = Json { y(true); z(true) }

    /**
     * Built on first use. A missing resource returns an empty list without logging, while decode
     * errors are logged.
     */
    private val guides: List<BrandGuide> by lazy {
        try {
            val text = BrandGuideStore::class.java.getResourceAsStream("/BrandGuides.json")
                ?.bufferedReader()?.use { it.readText() } ?: return@lazy emptyList()
            json.decodeFromString(ListSerializer(BrandGuide.serializer()), text)
        } catch (e: Exception) {
            Logger2.error("BrandGuideStore", "failed to load BrandGuides.json: ${e.message}")
            emptyList()
        }
    }

    // Exact name first, then an alias, then the generic entry, then a built-in default.
    fun findBrand(brandName: String): BrandGuide {
        // Names and aliases are compared ignoring case, but the generic entry is matched only by
        // its exact name.
        val key = brandName.lowercase()
        return guides.firstOrNull { it.brandName.lowercase() == key }
            ?: guides.firstOrNull { guide ->
                guide.aliasList.any { alias -> alias.lowercase() == key }
            }
            ?: guides.firstOrNull { it.brandName == "通用" }
            ?: BrandGuide(
                brandName = "通用",
                aliasList = emptyList(),
                steps = listOf(
                    BrandGuideStep("app.badge", "在应用商店搜索「示例应用」并安装")
                ),
                hintText = "示例应用",
                estimatedSteps = 5,
            )
    }

    fun getAllBrandNames(): List<String> {
        // Excludes the generic entry, keeping file order and any duplicate names.
        return guides.map { it.brandName }.filter { it != "通用" }
    }
}
