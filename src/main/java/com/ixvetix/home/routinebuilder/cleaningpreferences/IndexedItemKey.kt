/*
 * Turns a key function of index and item into a key lookup by index alone.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
