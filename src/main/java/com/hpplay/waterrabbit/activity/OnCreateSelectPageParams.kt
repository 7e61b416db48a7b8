/*
 * Writes the same page and button identifiers as the Select4 variant into a report map.
 */
package com.hpplay.waterrabbit.activity

object OnCreateSelectPageParams : (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "select_content_page"
        it["buid"] = "select_content_button"
    }
}
