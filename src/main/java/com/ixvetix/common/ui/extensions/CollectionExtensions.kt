/*
 * Compares two collections pair by pair in iteration order; the result is true only when the sizes
 * match and every pair is equal.
 */
package com.ixvetix.common.ui.extensions

fun <T> Collection<T>.deepEqualTo(other: Collection<T>) =
    when {
        this === other -> true
        size != other.size -> false
        else ->
            asSequence().zip(other.asSequence())
                .map { (left, right) -> left == right }
                .contains(false)
                .not()
    }
