/*
 * Maps a list index to its item's key; an index outside items throws.
 */
package com.ixvetix.home.routinebuilder.view

import com.ixvetix.home.routinebuilder.Position

class ItemKeyLookup(
    private val key: (Position) -> Any,
    private val items: List<Position>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
