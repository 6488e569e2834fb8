package com.ixvetix.home.util

import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom FlowCollector that passes through all emissions to the downstream collector.
 *
 * This collector wraps a downstream FlowCollector and forwards all values to it.
 * It's used internally by repeatWhen to capture flow emissions
 * while maintaining the original flow's behavior.
 *
 * @param T The type of values being collected
 * @property downstream The FlowCollector that receives the forwarded values
 */
private class RepeatFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    /**
     * Emits a value to the downstream collector.
     *
     * @param value The value to emit
     */
    override suspend fun emit(value: T) {
        // Each value is forwarded unchanged and in order. An exception thrown by downstream.emit
        // reaches the caller of this emit.
        downstream.emit(value)
    }
}
