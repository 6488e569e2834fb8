/*
 * Function that ignores its item and always returns null as key.
 */
package com.ixvetix.home.screens

object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
