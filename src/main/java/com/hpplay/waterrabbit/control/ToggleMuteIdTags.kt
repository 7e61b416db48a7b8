/*
 * Puts the fixed pid and buid values into a report map, changing it in place.
 */
package com.hpplay.waterrabbit.control

internal object ToggleMuteIdTags : (HashMap<String, String>) -> Unit {
    override fun invoke(map: HashMap<String, String>) {
        map.apply {
            put("pid", "cast_page")
            put("buid", "cast_button")
        }
    }
}
