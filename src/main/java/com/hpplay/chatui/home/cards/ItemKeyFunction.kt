package com.hpplay.chatui.home.cards

/**
 * LazyRow 行级 item key 的实现：持有原 key 函数与对应列表，保留函数类型供 LazyRow items(key=...) 匹配。
 */
private class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must be a valid position in items, or the list access throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
