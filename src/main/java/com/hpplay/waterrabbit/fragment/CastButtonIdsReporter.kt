/*
 * Puts fixed pid and buid entries into the given map, replacing any earlier values.
 */
package com.hpplay.waterrabbit.fragment

object CastButtonIdsReporter : Function1<HashMap<String, String>, Unit> {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "cast_page"
        it["buid"] = "cast_button"
    }
}
