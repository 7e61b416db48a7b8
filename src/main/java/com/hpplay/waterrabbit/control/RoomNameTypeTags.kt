/*
 * Adds the current cast page type and the fixed button type 56 to a report map, changing the map
 * in place.
 */
package com.hpplay.waterrabbit.control

internal object RoomNameTypeTags : (HashMap<String, Any>) -> Unit {
    override fun invoke(t: HashMap<String, Any>) {
        t.apply {
            put("cast_page_type", DiscussTools.INSTANCE.castPageType)
            put("cast_button_type", 56)
        }
    }
}
