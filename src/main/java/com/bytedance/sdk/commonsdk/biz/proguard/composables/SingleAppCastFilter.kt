package com.bytedance.sdk.commonsdk.biz.proguard.composables

/**
 * Matches on featureKey alone; no other field of the item is checked.
 */
internal val SingleAppCastFilter: (HomeEntranceItem) -> Boolean = {
    it.featureKey == "single_app_cast"
}
