/*
 * Writes the page id and the cast button id into a report map.
 */
package com.hpplay.waterrabbit.activity

object OnCreateCastPageParams : (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "select_content_page"
        it["buid"] = "cast_button"
    }
}
