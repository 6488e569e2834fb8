package com.ixvetix.home.spacedetails

// Default content type for list items: none.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returns null for every input, including non-null ones.
     */
    override fun invoke(item: Any?): Nothing? = null
}
