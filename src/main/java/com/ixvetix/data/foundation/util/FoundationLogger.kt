/*
 * Forwards exceptions to a replaceable callback that discards them until exceptionLogger is
 * assigned.
 */
package com.ixvetix.data.foundation.util

object FoundationLogger {

    var exceptionLogger: (String, Throwable) -> Unit = { _, _ ->}

    fun e(tag: String, exception: Throwable) {
        exceptionLogger(tag, exception)
    }
}
