/*
 * Behaves the same as NullContentType, returning null for any input.
 */
package com.ixvetix.home.routinebuilder.view

object NullContentTypeFilter : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
