/*
 * Adds the cast page type, read at call time, and the fixed button type 40 to a report map.
 */
package com.hpplay.waterrabbit.control

internal object SetAdminTypeTags : (HashMap<String, Any>) -> Unit {
    override fun invoke(t: HashMap<String, Any>) {
        t.apply {
            put("cast_page_type", DiscussTools.INSTANCE.castPageType)
            put("cast_button_type", 40)
        }
    }
}
