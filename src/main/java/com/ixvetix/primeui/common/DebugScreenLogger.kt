/*
 * Default ScreenLogger that prints each message to standard output, prefixed.
 */
package com.ixvetix.primeui.common

object DebugScreenLogger: ScreenLogger {
    override fun log(message: String) {
        println("ScreenLog: $message")
    }
}
