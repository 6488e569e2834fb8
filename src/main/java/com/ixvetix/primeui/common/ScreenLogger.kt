/*
 * Sink for screen messages; LogScreen uses whichever instance LocalScreenLogger provides.
 */
package com.ixvetix.primeui.common

interface ScreenLogger {
    fun log(message: String)
}
