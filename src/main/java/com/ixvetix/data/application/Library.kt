/*
 * Prints a fixed message to standard output when run is called.
 */
package com.ixvetix.data.application

object Library {

	fun run(){
		print("Ran!")
	}
}
