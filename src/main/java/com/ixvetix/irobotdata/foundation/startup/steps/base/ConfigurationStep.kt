/*
 * Runs performExecution once per input on its own IO coroutine scope and exposes the outcome
 * through a CompletableDeferred that callers await. startExecution, under mutex, first resets
 * state when the input differs from the one already started, then launches work only if none is
 * running or finished, so repeated calls with the same input share one result. Failures go to
 * handleExecutionException, which by default logs and resets so the next call retries.
 */
package com.ixvetix.irobotdata.foundation.startup.steps.base

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.LoggerFactory

abstract class ConfigurationStep<in Input, Output> {
    protected val mutex = Mutex()

    protected var executionScope: CoroutineScope? = null
    private var resultInput: Input? = null
    private var startedExecution: Boolean = false
    protected var result: CompletableDeferred<Output> = CompletableDeferred()

    /**
     * Only starts the work; it does not wait for the result.
     */
    suspend fun execute(input: Input) {
        startExecution(input)
    }

    private suspend fun startExecution(input: Input): CompletableDeferred<Output> {
        return mutex.withLock {
            // A different input invalidates the running or finished execution
            if (resultInput != null) {
                if (resultInput != input) {
                    cancelExecution()
                }
            }

            if (!result.isCompleted && !startedExecution) {
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                executionScope = scope
                startedExecution = true
                resultInput = input
                // The launched coroutine completes this captured deferred, so after a reset it
                // completes the cancelled old one, not the new one.
                val resultSnapshot = result

                scope.launch {
                    try {
                        val newResult = performExecution(input)
                        resultSnapshot.complete(newResult)
                        mutex.withLock {
                            // Clears the scope only if no reset has replaced it meanwhile.
                            if (executionScope == scope) {
                                executionScope = null
                            }
                        }
                    } catch (e: Exception) {
                        handleExecutionException(scope, e)
                    }
                }
            }
            result
        }
    }

    suspend fun getResult(): Output {
        return result.await()
    }

    suspend fun executeAndWait(input: Input): Output {
        return startExecution(input).await()
    }

    /**
     * Callers must hold mutex; cancelling the old deferred makes its awaiters fail with
     * CancellationException.
     */
    private fun cancelExecution() {
        executionScope?.cancel()
        executionScope = null
        resultInput = null
        result.cancel()
        result = CompletableDeferred()
        startedExecution = false
    }

    suspend fun cancel() {
        mutex.withLock {
            cancelExecution()
        }
    }

    protected open suspend fun handleExecutionException(scope: CoroutineScope, e: Exception) {
        mutex.withLock {
            // Ignores failures from a scope that a reset has already replaced.
            if (executionScope == scope) {
                val logger = LoggerFactory.getLogger((ConfigurationStep::class.simpleName ?: "ConfigurationStep").take(10))
                logger.error(e.toString())
                cancelExecution()
            }
        }
    }

    protected abstract suspend fun performExecution(input: Input): Output
}
