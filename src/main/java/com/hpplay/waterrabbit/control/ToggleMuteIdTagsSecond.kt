/*
 * Sets the same two fixed pid and buid entries as ToggleMuteIdTags in the given map.
 */
package com.hpplay.waterrabbit.control

internal object ToggleMuteIdTagsSecond : (HashMap<String, String>) -> Unit {
    override fun invoke(map: HashMap<String, String>) {
        map.apply {
            put("pid", "cast_page")
            put("buid", "cast_button")
        }
    }
}
