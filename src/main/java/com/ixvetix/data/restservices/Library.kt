/*
 * Prints a fixed message to standard output when run is called.
 */
package com.ixvetix.data.restservices

object Library {
    fun run() {
        print("Ran!")
    }
}
