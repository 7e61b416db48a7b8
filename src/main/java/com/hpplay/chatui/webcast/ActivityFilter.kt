/*
 * Predicate that returns true only when its argument is an Activity instance.
 */
package com.hpplay.chatui.webcast

import android.app.Activity

object ActivityFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is Activity
    }
}
