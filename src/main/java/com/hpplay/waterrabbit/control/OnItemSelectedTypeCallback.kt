/*
 * Puts DiscussTools' current cast page type and a fixed button type into the given map.
 */
package com.hpplay.waterrabbit.control

object OnItemSelectedTypeCallback: ((map: HashMap<String, Any>) -> Unit) {
    override fun invoke(it: HashMap<String, Any>) {
        it.put("cast_page_type", DiscussTools.INSTANCE.castPageType)
        it.put("cast_button_type", 57)
    }
}
