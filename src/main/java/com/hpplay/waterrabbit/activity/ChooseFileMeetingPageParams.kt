/*
 * Writes page and button identifiers into a report map, the same values as the document variant.
 */
package com.hpplay.waterrabbit.activity

object ChooseFileMeetingPageParams : (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "select_content_page"
        it["buid"] = "select_content_button"
    }
}
