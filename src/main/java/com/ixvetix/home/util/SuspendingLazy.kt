/*
 * Computes a value once, on the first suspending request, with a Mutex guarding the initializer.
 * After it succeeds, the initializer and mutex are cleared and later calls return the cached value
 * without locking.
 */
package com.ixvetix.home.util

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendingLazy<T>(initializer: suspend () -> T) {
    private var initializer: (suspend () -> T)? = initializer
    private var _value: T? = null
    private var mutex: Mutex? = Mutex()

    @Suppress("UNCHECKED_CAST")
    suspend fun value(): T {
        // A null mutex means initialization has finished, so this path skips locking.
        val mutex = mutex ?: return _value as T
        mutex.withLock {
            val initializer = initializer ?: return _value as T
            val newValue = initializer()
            _value = newValue
            this.initializer = null
            this.mutex = null
            return newValue
        }
    }
}
