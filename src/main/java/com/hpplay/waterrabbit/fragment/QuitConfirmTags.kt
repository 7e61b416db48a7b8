/*
 * Puts fixed page and button identifiers into a tag map, replacing any existing values.
 */
package com.hpplay.waterrabbit.fragment

object QuitConfirmTags : (HashMap<String, String>) -> Unit {
    override fun invoke(tagDataMap: HashMap<String, String>) {
        tagDataMap["pid"] = "cast_page"
        tagDataMap["buid"] = "cast_button"
    }

}
