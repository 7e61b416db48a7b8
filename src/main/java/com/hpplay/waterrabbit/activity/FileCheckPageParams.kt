/*
 * Writes page and button identifiers into a report map for the file-check click.
 */
package com.hpplay.waterrabbit.activity

object FileCheckPageParams : (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "select_content_page";
        it["buid"] = "select_content_button"
    }
}
