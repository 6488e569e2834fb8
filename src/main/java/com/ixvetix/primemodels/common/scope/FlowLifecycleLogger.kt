/*
 * Wraps a flow so each collection logs its start and its completion, with the context's active
 * flag and identity hash; values pass through unchanged.
 */
package com.ixvetix.primemodels.common.scope

import com.ixvetix.primemodels.common.primelogger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive

import kotlin.coroutines.coroutineContext

/**
 * A simple flow operator that logs when a flow starts and finishes with completion status.
 *
 * Usage:
 * ```
 * flowOf(1, 2, 3)
 *     .logLifecycle("MyFlow")
 *     .collect { ... }
 * ```
 */
fun <T> Flow<T>.logLifecycle(name: String): Flow<T> {
    return this
        .onStart {
            log("$name started, scope active: ${coroutineContext.isActive}, scope: ${System.identityHashCode(coroutineContext)}")
        }
        .onCompletion { cause ->
            val scope = try {
                // If reading the context throws, scope is null and the line shows active null and
                // hash 0.
                coroutineContext
            } catch (e: Exception) {
                null
            }
            if (cause == null) {
                log("$name completed successfully, scope active: ${scope?.isActive}, scope: ${System.identityHashCode(scope)}")
            } else {
                // Any non-null cause, whether cancellation or a thrown exception, lands here and
                // logs its message.
                log("$name cancelled: ${cause.message}, scope active: ${scope?.isActive}, scope: ${System.identityHashCode(scope)}")
            }
        }
}

/**
 * Logs nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("FlowLifecycle", msg)
