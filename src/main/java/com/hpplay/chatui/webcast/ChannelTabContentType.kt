/*
 * Turns a per-item content-type function into an index lookup over items; an index outside the
 * list throws.
 */
package com.hpplay.chatui.webcast

class ChannelTabContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
