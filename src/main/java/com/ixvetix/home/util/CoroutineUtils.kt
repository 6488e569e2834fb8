package com.ixvetix.home.util

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile

inline fun <reified T> parallelResults(vararg flows: Flow<Result<T>>): Flow<List<T?>> {
    // combine emits only after every flow has produced a value; a failed Result becomes null at
    // its argument's position.
    return combine(*flows) { results -> results.map { it.getOrNull() } }
}

fun <T> Flow<T>.repeatAfterStateChanged(
    repeatSpec: RepeatSpec,
    stopOnChange: Boolean = false,
): Flow<T> {
    return flow {
        val skipFirst = AtomicBoolean(true)
        var lastValue: T? = null
        this@repeatAfterStateChanged.collect { value: T ->
            lastValue = value
            emit(value)
            // Only the first source value skips repeating; each later value starts a tick loop
            // that holds up the outer collect until the loop ends.
            if (skipFirst.getAndSet(false)) {
                return@collect
            }
            log("state changed, start repeating $value")
            var shouldContinue = true
            // Re-collect the source on every tick until a changed value stops the repeats
            tickFlow(repeatSpec).takeWhile { shouldContinue }.collect {
                val list = mutableListOf<T>()
                this@repeatAfterStateChanged.collect {
                    list.add(it)
                    emit(it)
                }
                // An empty re-collection never stops repeats or replaces lastValue.
                if (stopOnChange && list.isNotEmpty() && list.last() != lastValue) {
                    log("repeatAfterStateChanged: value changed, stopping repeats")
                    shouldContinue = false
                }
                if (list.isNotEmpty()) {
                    lastValue = list.last()
                }
            }
        }
    }
}
