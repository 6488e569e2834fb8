/*
 * Deduplicates concurrent loads: callers with the same request key share one Deferred, which is
 * created on the first request and removed from the map once it completes.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.Deferred

internal object SceneLoadRegistry {
    private val activeLoads = mutableMapOf<String, Deferred<SceneLoadResult>>()

    suspend fun await(
        requestKey: String,
        create: () -> Deferred<SceneLoadResult>
    ): SceneLoadResult {
        val deferred = synchronized(this) {
            activeLoads[requestKey] ?: create().also { newDeferred ->
                activeLoads[requestKey] = newDeferred
                newDeferred.invokeOnCompletion {
                    synchronized(SceneLoadRegistry) {
                        if (activeLoads[requestKey] === newDeferred) {
                            activeLoads.remove(requestKey)
                        }
                    }
                }
            }
        }

        // The await happens outside the lock, so loads for other keys are not blocked while this
        // one runs.
        return deferred.await()
    }
}
