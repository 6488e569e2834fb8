/*
 * Holds one object whose run prints a fixed text to standard output, with no trailing newline.
 */
package com.ixvetix.data.messaging

object Library {
    fun run() {
        print("Ran!")
    }
}
