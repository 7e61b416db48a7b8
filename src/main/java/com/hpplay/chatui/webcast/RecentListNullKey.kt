/*
 * Key or content-type function that returns null for every input.
 */
package com.hpplay.chatui.webcast

object RecentListNullKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
