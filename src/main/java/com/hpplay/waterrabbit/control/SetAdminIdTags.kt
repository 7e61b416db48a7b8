/*
 * Writes the fixed pid and buid report entries into the given map, replacing any earlier values.
 */
package com.hpplay.waterrabbit.control

internal object SetAdminIdTags : (HashMap<String, String>) -> Unit {
    override fun invoke(map: HashMap<String, String>) {
        map.apply {
            put("pid", "cast_page")
            put("buid", "cast_button")
        }
    }
}
