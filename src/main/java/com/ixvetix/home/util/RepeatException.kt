/*
 * A bare Throwable subclass with no message, so instances differ only by type and captured stack
 * trace.
 */
package com.ixvetix.home.util

class RepeatException : Throwable() {
}
