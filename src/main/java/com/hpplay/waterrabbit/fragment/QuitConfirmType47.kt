/*
 * Writes the cast page type, read at call time, and button type 47 into a report map.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.control.DiscussTools

object QuitConfirmType47 : (HashMap<String, Any>) -> Unit {
    override fun invoke(tagDataMap: HashMap<String, Any>) {
        tagDataMap["cast_page_type"] = DiscussTools.INSTANCE.castPageType
        tagDataMap["cast_button_type"] = 47
    }
}
