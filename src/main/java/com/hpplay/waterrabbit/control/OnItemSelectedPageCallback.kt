/*
 * Writes fixed pid and buid values into the given map, overwriting any existing ones.
 */
package com.hpplay.waterrabbit.control

object OnItemSelectedPageCallback: (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        it.put("pid", "cast_page")
        it.put("buid", "cast_button")
    }
}
