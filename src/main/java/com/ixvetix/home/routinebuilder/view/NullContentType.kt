/*
 * A content-type function that returns null for every item passed to it.
 */
package com.ixvetix.home.routinebuilder.view

object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
