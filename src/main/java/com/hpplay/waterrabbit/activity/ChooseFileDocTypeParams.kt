/*
 * Adds content type 202, as a string, to a report map.
 */
package com.hpplay.waterrabbit.activity

object ChooseFileDocTypeParams : (HashMap<String, Any>) -> Unit {
    override fun invoke(it: HashMap<String, Any>) {
        it["content_type"] = "202"
    }
}
