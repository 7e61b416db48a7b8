package com.bytedance.sdk.commonsdk.biz.proguard.composables

/**
 * Matches on featureId alone; no other field of the item is checked.
 */
internal val SingleAppCastFilter: (HomeEntranceItem) -> Boolean = {
    it.featureId == "single_app_cast"
}
