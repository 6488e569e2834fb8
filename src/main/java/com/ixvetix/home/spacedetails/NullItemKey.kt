package com.ixvetix.home.spacedetails

// Default content type for list items: none.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returns null for every input, including non-null ones.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
