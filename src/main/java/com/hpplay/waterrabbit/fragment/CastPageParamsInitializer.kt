/*
 * Fills a string map with fixed page and button identifiers for the cast page.
 */
package com.hpplay.waterrabbit.fragment

import java.util.HashMap

internal object CastPageParamsInitializer : Function1<HashMap<String, String>, Unit> {
    override fun invoke(put: HashMap<String, String>) {
        put.put("pid", "cast_page")
        put.put("buid", "cast_button")
    }
}
