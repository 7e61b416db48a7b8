/*
 * Looks up install steps by TV brand and renders them as text. Steps registered at runtime win
 * over the built-in guide table. Registered lists are keyed by the lowercased, trimmed brand, so
 * lookups normalise the brand the same way.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

object TvAssets {
    private val stepsByBrand = mutableMapOf<String, List<InstallStep>>()

    private fun findSteps(brand: String?): List<InstallStep> {
        if (brand.isNullOrBlank()) return emptyList()
        val key = brand.lowercase().trim()
        // 优先用注册的（外部注入），回退到真实引导表
        return stepsByBrand[key] ?: InstallGuides.getStepsForBrand(brand)
    }

    /** 文本摘要：每步一行，含 image_id 与前 60 字说明 */
    fun describeSteps(brand: String?): String {
        val steps = findSteps(brand)
        if (steps.isEmpty()) return ""
        return steps.mapIndexed { i, s ->
            "image_id=${s.imageName} | 步骤${i + 1}：${s.instruction.replace('\n', ' ').take(60)}"
        }.joinToString("\n")
    }

    fun hasImageId(imageId: String): Boolean {
        if (imageId.isNotBlank() && stepsByBrand.values.flatten().any { it.imageName == imageId }) return true
        // Falls back to the guide table for the brand before the first slash. For example, "x/y"
        // queries brand "x"; an id with no slash is used whole as the brand.
        return InstallGuides.getStepsForBrand(imageId.substringBefore("/")).any { it.imageName == imageId }
    }

    fun registerSteps(brand: String, steps: List<InstallStep>) {
        // Empty lists are skipped, so an earlier registration for the brand stays in place.
        if (steps.isNotEmpty()) stepsByBrand[brand.lowercase().trim()] = steps
    }
}
