package com.ixvetix.home.spacedetails

// Maps a list index to the key of the item at that index.
class ItemKeyAccessor<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when position is outside 0 until items.size.
     */
    override fun invoke(position: Int): Any = key(items[position])
}
