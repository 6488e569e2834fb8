package com.ixvetix.home.routinebuilder.cleaningpreferences

class IndexedItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Every row uses the default (null) content type.
        items[index]
        return null
    }
}
