/*
 * Adds cast button type 145 and a trigger time to a report map.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.helper.LelinkHelper

object FileCheckTypeParams : (HashMap<String, Any>) -> Unit {
    override fun invoke(it: HashMap<String, Any>) {
        it["cast_button_type"] = 145;
        // A meeting desk gives 2; otherwise the value is 1.
        it["trigger_time"] = if (LelinkHelper.instance.isInMeetingDesk)
            2 else 1
    }
}
