package com.ixvetix.home.util

/**
 * Internal class to support repeatWhen functionality.
 *
 * This class wraps a user-provided predicate function and checks it against Flow values.
 * If the predicate returns true, it throws a RepeatException to signal that the flow
 * should be repeated.
 *
 * @param T The type of values in the flow
 * @property predicate The function that determines if repetition should occur
 */
private class RepeatPredicate<T>(private val predicate: suspend (T) -> Boolean) {
    /**
     * Checks if a value from the flow matches the repeat condition.
     *
     * @param value The value emitted from the flow
     * @throws RepeatException if the predicate returns true, signaling repetition should occur
     */
    suspend fun check(value: T) {
        // Throwing ends the current collection. The handler only counts and repeats on
        // RepeatException, and returns false for any other error.
        if (predicate(value)) throw RepeatException()
    }
}
