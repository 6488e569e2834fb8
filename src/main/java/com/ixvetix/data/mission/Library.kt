/*
 * Singleton whose run prints Ran! to standard output with no trailing newline.
 */
package com.ixvetix.data.mission

object Library {
    fun run() {
        print("Ran!")
    }
}
