/*
 * Turns a per-item key function into an index lookup that returns the key of items[index].
 */
package com.hpplay.chatui.webcast

class RecentListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
