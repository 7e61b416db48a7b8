/*
 * Fills a parameter map with the current cast page type from DiscussTools and a fixed cast button
 * type of 60.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.control.DiscussTools
import java.util.HashMap

internal object CastButtonParamsInitializer : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(put: HashMap<String, Any>) {
        put.put("cast_page_type", DiscussTools.INSTANCE.castPageType)
        put.put("cast_button_type", 60)
    }
}
