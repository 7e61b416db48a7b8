/*
 * Works like ToggleMuteTypeTags, except that it writes button type 37 instead of 36. The map is
 * changed in place.
 */
package com.hpplay.waterrabbit.control

internal object ToggleMuteTypeTagsSecond : (HashMap<String, Any>) -> Unit {
    override fun invoke(t: HashMap<String, Any>) {
        t.apply {
            put("cast_page_type", DiscussTools.INSTANCE.castPageType)
            put(
                "cast_button_type",
                37,
            )
        }
    }
}
