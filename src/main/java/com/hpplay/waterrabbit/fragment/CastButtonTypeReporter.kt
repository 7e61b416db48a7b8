/*
 * Puts the cast page type, read fresh on each call, and a fixed button type into the given map.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.control.DiscussTools

object CastButtonTypeReporter : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(it: HashMap<String, Any>) {
        it["cast_page_type"] = DiscussTools.INSTANCE.castPageType
        it["cast_button_type"] = 14
    }
}
