/*
 * Adapts a per-position content-type function into a lookup by index over the given items list.
 */
package com.ixvetix.home.routinebuilder.view

import com.ixvetix.home.routinebuilder.Position

class ItemContentTypeLookup(
    private val contentType: (Position) -> Any?,
    private val items: List<Position>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
