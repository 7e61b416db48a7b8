/*
 * Adds string content type 203 and a trigger time to a report map.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.helper.LelinkHelper

object OnCreateSelectTypeParams : (HashMap<String, Any>) -> Unit {
    override fun invoke(it: HashMap<String, Any>) {
        it["content_type"] = "203"
        // A meeting desk gives 2, else 1.
        it["trigger_time"] =
            if (LelinkHelper.instance.isInMeetingDesk) 2
            else 1
    }
}
