/*
 * Adds content type 203, as a string, to a report map.
 */
package com.hpplay.waterrabbit.activity

object ChooseFileMeetingTypeParams : (HashMap<String, Any>) -> Unit {
    override fun invoke(it: HashMap<String, Any>) {
        it["content_type"] = "203"
    }
}
