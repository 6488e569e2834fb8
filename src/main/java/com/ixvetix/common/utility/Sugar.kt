/*
 * Builds lambdas that run a no-argument block before a one-argument action.
 */
package com.ixvetix.common.utility

fun<T> ((T) -> Unit).prepend(block: () -> Unit): (T) -> Unit = {
    block()
    invoke(it)
}

infix fun<T> (() -> Unit).then(
    block: (T) -> Unit
): (T) -> Unit = {
    invoke()
    block(it)
}
