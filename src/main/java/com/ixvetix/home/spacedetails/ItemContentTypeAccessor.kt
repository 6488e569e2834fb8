package com.ixvetix.home.spacedetails

// Maps a list index to the content type of the item at that index.
class ItemContentTypeAccessor<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when position is outside 0 until items.size.
     */
    override fun invoke(position: Int): Any? = contentType(items[position])
}
