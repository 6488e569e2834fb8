package com.ixvetix.irobotdata.foundation.startup.steps.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/*
 * ThrowingConfigurationStep is a version of ConfigurationStep
 * that passes exceptions to awaiters instead of handling them internally.
 */
abstract class ThrowingConfigurationStep<Input, Output> : ConfigurationStep<Input, Output>() {
    override suspend fun handleExecutionException(scope: CoroutineScope, e: Exception) {
        mutex.withLock {
            if (executionScope == scope) {
                // Awaiters receive e, and the failure stays cached for the same input until cancel
                // or a different input.
                result.completeExceptionally(e)
                executionScope = null
            }
        }
    }
}
