package com.ixvetix.home.screens

private class SpaceItemContentType(private val items: List<Pair<String, String>>) : (Int) -> Any? {
    // Space items have no content type.
    override fun invoke(index: Int): Any? {
        // The lookup makes an out-of-range index throw instead of returning null.
        items[index]
        return null
    }
}
