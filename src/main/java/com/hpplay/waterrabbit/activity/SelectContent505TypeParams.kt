/*
 * Writes content type "505", stored as a string, and a trigger time into the given map, with the
 * time chosen from the helper's meeting-desk flag.
 */
package com.hpplay.waterrabbit.activity

import com.hpplay.waterrabbit.helper.LelinkHelper

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object SelectContent505TypeParams : Lambda<Unit>(1), Function1<HashMap<String, Any>, Unit> {
    override fun invoke(it: HashMap<String, Any>) {
        it["content_type"] = "505"
        // The value is 2 while the helper reports meeting-desk mode and 1 otherwise.
        it["trigger_time"] = if (LelinkHelper.getInstance().isInMeetingDesk) {
            2
        } else {
            1
        }
    }
}
