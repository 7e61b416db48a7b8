/*
 * Adds the cast page type, read from DiscussTools on each call, and button type 36 to a report
 * map.
 */
package com.hpplay.waterrabbit.control

internal object ToggleMuteTypeTags : (HashMap<String, Any>) -> Unit {
    override fun invoke(t: HashMap<String, Any>) {
        t.apply {
            put("cast_page_type", DiscussTools.INSTANCE.castPageType)
            put(
                "cast_button_type",
                36,
            )
        }
    }
}
