/*
 * Writes the page and button identifiers into a report map for document-pick clicks.
 */
package com.hpplay.waterrabbit.activity

object ChooseFileDocPageParams : (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "select_content_page"
        it["buid"] = "select_content_button"
    }
}
