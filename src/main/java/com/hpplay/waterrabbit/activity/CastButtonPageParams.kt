/*
 * Writes fixed page and button identifiers for the cast button into the given string map,
 * overwriting any existing values under those keys.
 */
package com.hpplay.waterrabbit.activity

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object CastButtonPageParams : Lambda<Unit>(1), Function1<HashMap<String, String>, Unit> {
    override fun invoke(it: HashMap<String, String>) {
        it["pid"] = "select_content_page"
        it["buid"] = "cast_button"
    }
}
